// Stand-in for the Megvii liveness library's dialog helper (com.megvii.livenesslib).
package com.megvii.livenesslib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Shows a message with one confirm button; onDestory closes it. */
public class DialogUtil {
    private final Activity activity;
    private AlertDialog dialog;

    public DialogUtil(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(String message, DialogInterface.OnClickListener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", listener)
                .show();
    }

    public void onDestory() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
