// Stand-in for the phone's camera (android.hardware.Camera and the preview surface) under Robolectric, whose own camera takes empty pictures.
package com.gallatix.easypay.auth;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

import stub.device.DeviceInput;

/**
 * The camera focuses at once and takes the picture the run gives (stub.device.DeviceInput key
 * ocr.image); with none it takes no picture. With the key camera.broken its preview cannot start. Its preview surface is created when the view is
 * attached, as the window system does. Tests that open a camera screen use it with
 * {@code @Config(shadows = {CameraStandIn.class, CameraStandIn.Preview.class})}.
 */
@Implements(Camera.class)
public class CameraStandIn extends ShadowCamera {
    @RealObject
    private Camera camera;
    /** The camera whose preview was started last. */
    static Camera started;

    @Implementation
    @Override
    protected void startPreview() {
        started = camera;
        if (DeviceInput.get("camera.broken", null) != null) {
            throw new RuntimeException("startPreview failed");
        }
        super.startPreview();
    }

    @Implementation
    @Override
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAutoFocus(true, camera));
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        byte[] picture = DeviceInput.bytes("ocr.image");
        if (picture != null && jpeg != null) {
            jpeg.onPictureTaken(picture, camera);
        }
    }

    /** The preview surface: created when attached to the window. */
    @Implements(SurfaceView.class)
    public static class Preview extends ShadowSurfaceView {
        @Implementation
        @Override
        protected void onAttachedToWindow() {
            for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(getFakeSurfaceHolder());
            }
        }
    }
}
