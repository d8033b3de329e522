/*
 * One instance per process, built on the application context, is shared by every caller of
 * getInstance, and only the listener set last is called. onStart resets the move state and
 * registers for accelerometer readings, and onStop unregisters; between them onSensorChanged
 * compares each reading with the one before it. Focus is asked for once per move, on the first
 * calm reading more than half a second after the last big change. Without an accelerometer, start
 * and stop do nothing.
 */
package com.gallatix.easypay.common.widget.sandocr.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer while the camera preview runs: once the phone has moved and then held
 * still for a moment, it asks the listener to focus again.
 */
public class SensorControler implements SensorEventListener {
    /** Summed change of the three axes (m/s²) that counts as a move. */
    private static final float MOVE_THRESHOLD = 1.4f;
    /** How long the phone must stay still after a move before focusing. */
    private static final long STILL_MILLIS = 500;

    private static SensorControler mInstance;
    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private CameraFocusListener mCameraFocusListener;
    private float lastX, lastY, lastZ;
    private boolean hasLast;
    private boolean moved;
    private long stillSince;

    private SensorControler(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public static SensorControler getInstance(Context context) {
        if (mInstance == null) {
            // Keeps the application context so that the shared instance holds no activity.
            mInstance = new SensorControler(context.getApplicationContext());
        }
        return mInstance;
    }

    public void setCameraFocusListener(CameraFocusListener listener) {
        mCameraFocusListener = listener;
    }

    public void onStart() {
        // Clearing hasLast makes the first reading after a restart only set the baseline, instead
        // of being compared with a reading taken before onStop.
        hasLast = false;
        moved = false;
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onStop() {
        if (mSensor != null) {
            mSensorManager.unregisterListener(this, mSensor);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = System.currentTimeMillis();
        if (hasLast) {
            // Sum of the absolute change on each axis, e.g. from (0, 9.8, 0) to (1, 9.0, 0.3) it
            // is 1 + 0.8 + 0.3 = 2.1, above 1.4, so that reading counts as a move.
            float delta = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
            if (delta > MOVE_THRESHOLD) {
                moved = true;
                stillSince = now;
            } else if (moved && now - stillSince > STILL_MILLIS) {
                moved = false;
                if (mCameraFocusListener != null) {
                    mCameraFocusListener.onFocus();
                }
            }
        }
        // The baseline moves on with every reading, so the threshold measures change between
        // consecutive readings, not distance from where a move began.
        lastX = x;
        lastY = y;
        lastZ = z;
        hasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface CameraFocusListener {
        void onFocus();
    }
}
