/*
 * Builds and shows the app's modal dialogs: a permission-denied prompt that can open this app's
 * system settings page, OK/Cancel and OK-only alert dialogs, a full-screen help overlay and an
 * agreement dialog. Each alert variant is built non-cancelable, shown, and only then has its
 * button text recolored. Button taps are forwarded to an SDialogClickListener or a plain
 * DialogInterface listener. The help overlay and the agreement dialog are each held in a static
 * field, so showing a new one first dismisses the previous one.
 */
package com.gallatix.easypay.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallatix.easypay.R;
import com.gallatix.easypay.app.MyApplication;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class SUiUtils {

    /**
     * Lists the permission names one per line inside the message_permission_always_failed text.
     * The positive button opens the system's app-details screen, and cancel does nothing beyond
     * closing the dialog.
     */
    public static void showSettingDialog(final Context context, List<String> permissions) {
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, permissions)));
        showOkCancelDialog(context, R.string.permission_request, message, R.string.go_setting,
                new SDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // ACTION_APPLICATION_DETAILS_SETTINGS reads the target app from a
                        // "package:" URI, so this opens the page for this app and no other.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    /**
     * Unlike showSettingDialog, this needs an Activity because it starts settings with request
     * code 10, and that code reaches the activity's onActivityResult when the user comes back.
     * Cancelling exits the whole app through MyApplication.exit().
     */
    public static void showSettingDialogAndExit(final Activity context, List<String> permissions) {
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, permissions)));
        showOkCancelDialog(context, R.string.permission_request, message, R.string.go_setting,
                new SDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivityForResult(intent, 10);
                    }

                    @Override
                    public void onNegativeClick() {
                        MyApplication.exit();
                    }
                });
    }

    /**
     * Because the dialog is not cancelable, back and outside taps do nothing, so it closes only
     * through a button. Each button closes it and then calls the matching listener method.
     */
    public static void showOkCancelDialog(final Context context, String title, String message, String positiveBtn, final SDialogClickListener clickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveBtn, (dialog1, which) -> clickListener.onPositiveClick())
                .setNegativeButton(R.string.cancel, (dialog12, which) -> clickListener.onNegativeClick())
                .create();
        // getButton only returns buttons once the dialog's views exist, and show() creates them,
        // so the recoloring must follow it.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ActivityCompat.getColor(context, R.color.font_red));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ActivityCompat.getColor(context, R.color.font_black));
    }

    /**
     * Same behaviour as the String overload, but the title and the positive label are string
     * resource ids; the message is still plain text.
     */
    public static void showOkCancelDialog(final Context context, @StringRes int title, String message, @StringRes int positiveBtn, final SDialogClickListener clickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveBtn, (dialog1, which) -> clickListener.onPositiveClick())
                .setNegativeButton(R.string.cancel, (dialog12, which) -> clickListener.onNegativeClick())
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ActivityCompat.getColor(context, R.color.font_red));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ActivityCompat.getColor(context, R.color.font_black));
    }

    /**
     * Same as above with a plain listener on the positive button; cancel only closes the dialog.
     */
    public static void showOkCancelDialog(final Context context, @StringRes int title, String message, @StringRes int positiveBtn, DialogInterface.OnClickListener positiveListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveBtn, positiveListener)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ActivityCompat.getColor(context, R.color.font_red));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ActivityCompat.getColor(context, R.color.font_black));
    }

    /**
     * No negative button is added, so clickListener.onNegativeClick() is never called from this
     * dialog.
     */
    public static void showOnlyOkDialog(final Context context, String title, String message, String positiveBtn, final SDialogClickListener clickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveBtn, (dialog1, which) -> clickListener.onPositiveClick())
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ActivityCompat.getColor(context, R.color.font_red));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ActivityCompat.getColor(context, R.color.font_black));
    }

    /**
     * Returns the already-shown dialog so the caller can dismiss it later or check whether it is
     * showing.
     */
    public static AlertDialog showOkCancelAndReturnDialog(final Context context, String title, String message, String positiveBtn, final SDialogClickListener clickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveBtn, (dialog1, which) -> clickListener.onPositiveClick())
                .setNegativeButton(R.string.cancel, (dialog12, which) -> clickListener.onNegativeClick())
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ActivityCompat.getColor(context, R.color.font_red));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ActivityCompat.getColor(context, R.color.font_black));
        return dialog;
    }

    /**
     * OK-only variant that returns the shown dialog; the listener's negative callback is never
     * reached.
     */
    public static AlertDialog showOnlyOkAndReturnDialog(final Context context, String title, String message, String positiveBtn, final SDialogClickListener clickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveBtn, (dialog1, which) -> clickListener.onPositiveClick())
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ActivityCompat.getColor(context, R.color.font_red));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ActivityCompat.getColor(context, R.color.font_black));
        return dialog;
    }

    /**
     * Holds the one help overlay that may be open. showHelpDialog dismisses and clears it before
     * building the next, so repeated calls never stack overlays.
     */
    private static AlertDialog mHelpAlert = null;

    public static void showHelpDialog(AppCompatActivity instance, String title, String info) {
        if (mHelpAlert != null) {
            mHelpAlert.dismiss();
            mHelpAlert = null;
        }

        instance.getLayoutInflater();
        //设置对话框的布局
        View view = LayoutInflater.from(instance).inflate(R.layout.help_info, null);

        //添加帮助信息文本
        TextView text_title = view.findViewById(R.id.help_info_title);
        TextView text_info = view.findViewById(R.id.help_info_info);
        text_title.setText(title);
        text_info.setText(info);

        // A tap anywhere on the overlay dismisses it. The field is read when the tap happens, so
        // it closes whichever help dialog is current.
        view.setOnClickListener(v -> {
            if (mHelpAlert != null) {
                mHelpAlert.dismiss();
            }
        });

        // The window is stretched to fill the screen and pinned to the top before show(), so the
        // overlay appears full-size at once.
        mHelpAlert = new AlertDialog.Builder(instance, R.style.Translucent_NoTitle).create();
        Window mWindow1 = mHelpAlert.getWindow();
        mWindow1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow1.setGravity(Gravity.TOP);
        mHelpAlert.show();
        // AlertDialog puts in its own content when it is first shown, so the custom view is set
        // afterwards or it would be replaced.
        mHelpAlert.setContentView(view);

        // Grows the view from zero to full size in both axes over 500 ms. The pivot is in absolute
        // pixels, with x set to the display's xdpi value and y at the top edge.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, MyApplication.getApp().getDisplayMetrics().xdpi, 0f);
        scaleAnimation.setDuration(500);
        view.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    /**
     * Last agreement dialog shown, kept so it can be closed from elsewhere. dismissAgreementDialog
     * is harmless when none has been shown yet.
     */
    private static Dialog agreementDialog;
    public static void dismissAgreementDialog(){
        if (agreementDialog!=null){
            agreementDialog.dismiss();
        }
    }
    /**
     * Closes any earlier agreement dialog before showing a new one. Only the ll_dissmiss area
     * closes it itself, because the copy-URL and certificate buttons just run the caller's
     * listeners and back is disabled by setCancelable(false).
     */
    public static void showAgreementDialog(Context context, View.OnClickListener copyURL,
                                           View.OnClickListener goCertificate){
        dismissAgreementDialog();
        agreementDialog = new Dialog(context, R.style.AdverDialog);
        agreementDialog.setContentView(R.layout.agreement_dialog);
        LinearLayout lldialog = agreementDialog.findViewById(R.id.ll_dissmiss);
        lldialog.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                agreementDialog.dismiss();
            }
        });
        agreementDialog.findViewById(R.id.bt_copy_url).setOnClickListener(copyURL);
        agreementDialog.findViewById(R.id.bt_go_certificate).setOnClickListener(goCertificate);
        agreementDialog.setCancelable(false);
        agreementDialog.show();
    }
}
