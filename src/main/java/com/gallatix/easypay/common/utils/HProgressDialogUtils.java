/*
 * Keeps at most one horizontal progress dialog in a static field; progress calls go to it while it
 * exists.
 */
package com.gallatix.easypay.common.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One horizontal progress dialog (the app download), 0 to 100.
 */
public class HProgressDialogUtils {
    private static ProgressDialog sDialog;

    public static void showHorizontalProgressDialog(Context context, String title, boolean cancelable) {
        // Dismisses any dialog already showing, so a second call replaces it instead of leaving it
        // on screen.
        cancel();
        sDialog = new ProgressDialog(context);
        sDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sDialog.setTitle(title);
        sDialog.setMax(100);
        sDialog.setCancelable(cancelable);
        sDialog.show();
    }

    public static void setProgress(int progress) {
        // Before any show, or after cancel, progress updates are ignored.
        if (sDialog != null) {
            sDialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
