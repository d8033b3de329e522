// Stand-in for the BGA QR code scanner view (cn.bingoogolapple.qrcode.zbar); the scanned text comes from stub.device.DeviceInput.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import stub.device.DeviceInput;

/** Once the camera is on and scanning starts, the delegate gets the text on the code (scan.text), on the main thread. */
public class ZBarView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean cameraOn;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void startSpotAndShowRect() {
        String text = DeviceInput.get("scan.text", "");
        handler.post(() -> {
            if (delegate == null) {
                return;
            }
            if (!cameraOn) {
                delegate.onScanQRCodeOpenCameraError();
            } else if (!text.isEmpty()) {
                delegate.onScanQRCodeSuccess(text);
            }
        });
    }

    public void stopCamera() {
        cameraOn = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
