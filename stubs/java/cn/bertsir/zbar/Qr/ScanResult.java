// Stand-in for the bertsir zbar scanner's scan result (cn.bertsir.zbar).
package cn.bertsir.zbar.Qr;

public class ScanResult {
    private final String content;

    public ScanResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return content;
    }
}
