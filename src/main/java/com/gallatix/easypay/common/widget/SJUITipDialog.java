/*
 * The Builder collects an icon type and a text, and create assembles fresh dialog content in code
 * each time it is called. The panel stacks a spinner (only for type 1) above the text (only when
 * non-empty); with neither, the dialog shows an empty rounded panel. The window background is made
 * transparent so that only the rounded panel shows. The caller still has to show the returned
 * dialog.
 */
package com.gallatix.easypay.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small centred tip dialog: an optional icon above a short text, on a dark rounded panel.
 * BaseActivity and BaseFragment use it as the loading dialog (icon type 1).
 */
public class SJUITipDialog extends Dialog {

    public SJUITipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /** Icon type that shows a turning loading spinner above the text. */
        public static final int ICON_TYPE_LOADING = 1;

        private final Context mContext;
        /**
         * Defaults to 0, which adds no icon; ICON_TYPE_LOADING is the only value create acts on.
         */
        private int mIconType;
        private String mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public SJUITipDialog create() {
            SJUITipDialog dialog = new SJUITipDialog(mContext);
            // Must come before setContentView, since a window feature cannot be requested once
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = dp(20);
            LinearLayout panel = new LinearLayout(mContext);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            // Keeps the panel at least 120 dp wide, so a short text or a lone spinner still shows
            // as a box.
            panel.setMinimumWidth(dp(120));
            panel.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            // ARGB black with alpha 0xCC, so whatever lies behind the dialog shows faintly through
            // the panel.
            background.setColor(0xCC000000);
            background.setCornerRadius(dp(12));
            panel.setBackgroundDrawable(background);
            if (mIconType == ICON_TYPE_LOADING) {
                panel.addView(new ProgressBar(mContext), new LinearLayout.LayoutParams(dp(40), dp(40)));
            }
            if (!TextUtils.isEmpty(mTipWord)) {
                TextView tipTv = new TextView(mContext);
                tipTv.setText(mTipWord);
                tipTv.setTextColor(Color.WHITE);
                tipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tipTv.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 12 dp gap is added only when a spinner already sits above the text; a
                // text-only tip gets no top margin.
                params.topMargin = panel.getChildCount() > 0 ? dp(12) : 0;
                panel.addView(tipTv, params);
            }
            dialog.setContentView(panel);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Back may close a tip that hangs; a touch beside it does not.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Converts at the builder's context density, e.g. 20 dp becomes 60 px at density 3; the
         * cast drops any fraction.
         */
        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    mContext.getResources().getDisplayMetrics());
        }
    }
}
