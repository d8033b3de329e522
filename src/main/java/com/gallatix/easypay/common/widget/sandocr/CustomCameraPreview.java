/*
 * Shows a live camera preview on a SurfaceView and ties the camera's lifetime to the surface: the
 * camera opens when the surface is created, its preview restarts when the surface changes, and it
 * is released when the surface is destroyed. start_Preview sets portrait rotation and a preview
 * and picture size from CamParaUtil.getBestSize, then starts autofocus. Each autofocus callback
 * sets IS_FOCUS_SUCCESS and posts a FirstEvent("takephoto") on the default EventBus.
 * SensorControler's focus listener also triggers focus, and the host forwards its onStart and
 * onStop to it.
 */
package com.gallatix.easypay.common.widget.sandocr;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gallatix.easypay.common.widget.sandocr.util.CamParaUtil;
import com.gallatix.easypay.common.widget.sandocr.util.SensorControler;
import de.greenrobot.event.EventBus;

public class CustomCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static String TAG = CustomCameraPreview.class.getCanonicalName();

    private Camera mCamera;
    private SensorControler mSensorControler;

    private static float BEEP_VOLUME = 0.10f;

    /**
     * Set to true by autofocus callbacks and never reset in this class.
     */
    public boolean IS_FOCUS_SUCCESS = false;

    public CustomCameraPreview(Context context) {
        super(context);
        init(context);
    }

    public CustomCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomCameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        SurfaceHolder mSurfaceHolder = getHolder();
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(this);
        mSensorControler = SensorControler.getInstance(context);
        mSensorControler.setCameraFocusListener(new SensorControler.CameraFocusListener() {
            @Override
            public void onFocus() {
                focus();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If opening fails the camera stays null and no preview is started.
        mCamera = CamParaUtil.openCamera();
        if(null!=mCamera){
            start_Preview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped before the display and parameters are set again. With a null
        // camera, start_Preview's failures are caught and nothing starts.
        if (null != mCamera) {
            mCamera.stopPreview();
        }
        start_Preview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void start_Preview(SurfaceHolder mHolder) {
        try {
            mCamera.setPreviewDisplay(mHolder);
            /** set the Camera config */
            Camera.Parameters param = mCamera.getParameters();
            // Rotates both the on-screen preview and the saved JPEG by 90 degrees for portrait
            // use.
            mCamera.setDisplayOrientation(90);
            param.setRotation(90);
            Camera.Size previewSize = CamParaUtil.getBestSize(param.getSupportedPreviewSizes());
            if (null != previewSize) {
                param.setPreviewSize(previewSize.width, previewSize.height);
                // Using the same size for picture and preview keeps the captured image's framing
                // the same as what the preview shows.
                param.setPictureSize(previewSize.width, previewSize.height);
            }else{
                //为空时的默认值
                param.setPreviewSize(1920, 1080);
                param.setPictureSize(1920, 1080);
            }
            mCamera.enableShutterSound(false);
            mCamera.setParameters(param);
            mCamera.startPreview();
            // Focus runs only after startPreview, because autoFocus needs a running preview.
            focus();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "异常了========" + e.toString());
            // The retry sets only the rotation for the current orientation and keeps the camera's
            // own sizes. If it fails too, the camera is released, mCamera becomes null and later
            // calls do nothing.
            try {
                /** set the Camera config */
                Camera.Parameters param = mCamera.getParameters();
                int oritation = getResources().getConfiguration().orientation;
                if(oritation == Configuration.ORIENTATION_PORTRAIT) {
                    mCamera.setDisplayOrientation(90);
                    param.setRotation(90);
                } else{
                    mCamera.setDisplayOrientation(0);
                    param.setRotation(0);
                }
                mCamera.setParameters(param);
                mCamera.startPreview();
                focus();
            }catch (Exception ex){
                ex.printStackTrace();
                release();
            }
        }
    }

    public void onStart() {

        if (mSensorControler != null) {
            mSensorControler.onStart();
        }
    }

    public void onStop() {

        if (mSensorControler != null) {
            mSensorControler.onStop();
        }
    }

    /**
     * Setting mCamera to null makes the null checks in focus, takePhotos and surfaceChanged skip
     * any further camera calls.
     */
    private void release() {
        if (null != mCamera) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void focus() {
        try {
            if (null != mCamera) {
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // success is not read, so the flag and the event follow every finished
                        // focus attempt, failed ones too.
                        IS_FOCUS_SUCCESS = true;
                        EventBus.getDefault().post(new FirstEvent("takephoto"));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "focus 异常 ： " + e.toString());
        }

    }

    /***
     * 拍照
     *
     * @param jpegCallback
     */
    public void takePhotos(final Camera.PictureCallback jpegCallback) {
        try {
            if (null != mCamera) {
                // Shutter and raw callbacks are null, so only JPEG data reaches jpegCallback. Any
                // failure is printed and otherwise ignored.
                mCamera.takePicture(null, null, jpegCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
