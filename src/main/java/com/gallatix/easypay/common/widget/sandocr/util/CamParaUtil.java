/*
 * Opens the default camera and picks a preview size for it, returning null when either step finds
 * nothing.
 */
package com.gallatix.easypay.common.widget.sandocr.util;

import android.hardware.Camera;

import java.util.List;

/**
 * 工具类，用于提取通过camera获取到的一些信息资料
 *
 */

public class CamParaUtil {
    public static Camera openCamera() {
        Camera camera;    //获取camera对象
        try {
            // Camera.open returns the first back-facing camera or null if there is none; any
            // exception also yields null.
            camera = Camera.open();
        } catch (Exception e) {
            camera = null;
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * Returns the widest size whose width/height is within 0.001 of 1.777778. From 1440x1080,
     * 1280x720 and 1920x1080 it picks 1920x1080, and it returns null when none match.
     */
    public static Camera.Size getBestSize(List<Camera.Size> sizeList) {
        Camera.Size bestSize = null;
        float racio = 1.777778f;
        for (Camera.Size size : sizeList) {
            if (Math.abs((float) size.width / size.height - racio) < 0.001f) {
                if (bestSize == null) {
                    bestSize = size;
                } else if (size.width > bestSize.width) {
                    bestSize = size;
                }
            }
        }
        return bestSize;
    }

}
