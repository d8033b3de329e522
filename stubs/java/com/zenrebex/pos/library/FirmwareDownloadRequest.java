// Stand-in for the AnFu card reader SDK's firmware download request (com.zenrebex.pos.library).
package com.zenrebex.pos.library;

public class FirmwareDownloadRequest {
    private final String ksn;
    private final String key;

    public FirmwareDownloadRequest(String ksn, String key) {
        this.ksn = ksn;
        this.key = key;
    }

    public String getKsn() {
        return ksn;
    }

    public String getKey() {
        return key;
    }
}
