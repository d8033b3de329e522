/*
 * Shows the remaining seconds on the button on every tick and restores the button when the time
 * runs out.
 */
package com.gallatix.easypay.common.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the get-code button, which stays disabled until the time is up.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtils(Activity activity, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Integer division truncates: with 59,400 ms left the text reads 59秒后重新获取.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setEnabled(true);
    }
}
