/*
 * Drives a ZBarView through the activity lifecycle: the camera and detection start in onStart and
 * the camera stops in onStop, so scanning resumes when the screen returns to the front. The first
 * decoded text goes into the result intent and the screen closes. A camera failure only shows a
 * toast and leaves the screen open.
 */
package com.gallatix.easypay.main.activity;

import android.content.Intent;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.blankj.utilcode.util.ToastUtils;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;

/**
 * 扫描界面: scans one bar or QR code and returns its text to the caller under "result".
 */
public class ScanActivity extends BaseActivity implements ZBarView.Delegate {

    @BindView(R.id.zxing_view)
    ZBarView zxingView;

    @Override
    protected int bindLayout() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        // Without the delegate, decode results and camera errors have nowhere to go.
        zxingView.setDelegate(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        zxingView.startCamera();
        zxingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        zxingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The view is released before the activity's own teardown.
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShort("打开相机出错，请检查相机权限");
    }
}
