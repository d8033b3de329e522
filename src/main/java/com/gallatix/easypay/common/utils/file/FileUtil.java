package com.gallatix.easypay.common.utils.file;

import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    private static String imgPath = "";

    /**
     * The text of an asset file, or null when it cannot be read.
     */
    public static String readContentFromAssets(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return ConvertUtils.inputStream2String(in, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the picture as a JPEG in the cache folder; getImgPath then names the file.
     */
    public static void saveBitmap(Bitmap bitmap, Context context, String name) {
        File file = new File(context.getCacheDir(), "ocr_" + name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            imgPath = file.getPath();
        } catch (IOException e) {
            imgPath = "";
        }
    }

    /**
     * The last picture saved, or "" when none was.
     */
    public static String getImgPath() {
        return imgPath;
    }
}
