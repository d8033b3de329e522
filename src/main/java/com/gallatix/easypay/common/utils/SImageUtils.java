package com.gallatix.easypay.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image helpers: loading from URLs with Glide, picking one image, reading a picked image.
 */
public class SImageUtils {

    public static void showImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void showBannerImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void showLicenseImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Opens the picker for one image; the result arrives under requestCode (Matisse.obtainResult).
     */
    public static void goSelectImageAndCapture(Activity activity, int requestCode) {
        Matisse.from(activity).choose(MimeType.ofImage()).countable(false).maxSelectable(1).forResult(requestCode);
    }

    /**
     * The image behind the uri, or null when it cannot be read.
     */
    public static Bitmap uri2Bitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
