// Stand-in for the bertsir zbar scanner (cn.bertsir.zbar); the scanned text comes from stub.device.DeviceInput.
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.bertsir.zbar.Qr.ScanResult;
import stub.device.DeviceInput;

/** A scan hands the callback, on the main thread, the text on the code (scan.text); with none the user backs out. */
public class QrManager {
    private static final QrManager INSTANCE = new QrManager();

    public interface OnScanResultCallback {
        void onScanSuccess(ScanResult result);
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        String text = DeviceInput.get("scan.text", "");
        if (!text.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onScanSuccess(new ScanResult(text)));
        }
    }
}
