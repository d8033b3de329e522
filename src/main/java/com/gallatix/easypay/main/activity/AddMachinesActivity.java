/*
 * Binds a machine to the user by serial number, which the user types or fills in by scanning a
 * barcode. Tapping the binding button keeps the serial in serialNo and asks the presenter whether
 * super authentication is needed; the answer arrives in whetherSuperAuthSuccess. If the result is
 * "0000", the super-certification screen opens for a result. Otherwise, or after that screen
 * returns OK, the presenter fetches the sign protocols. getSignProtocolSuccess removes duplicate
 * protocols by agreement id and opens the protocol list with them and the serial. The presenter is
 * created in initView and unsubscribed in onDestroy.
 */
package com.gallatix.easypay.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.blankj.utilcode.util.ToastUtils;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.SignProtocolInfo;
import com.gallatix.easypay.common.bean.UserInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.main.contract.AddMachineContract;
import com.gallatix.easypay.main.model.CheckInfoModelImpl;
import com.gallatix.easypay.main.model.MachineModelImpl;
import com.gallatix.easypay.main.presenter.AddMachinePresenter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定机具
 */
public class AddMachinesActivity extends BaseActivity implements AddMachineContract.View {
    /**
     * Package-private so that the view binding class can assign these fields directly.
     */
    @BindView(R.id.scan_iv)
    ImageView scanIv;
    @BindView(R.id.serial_number_et)
    EditText serialNumberEt;
    @BindView(R.id.binding_btn)
    Button bindingBtn;
    /**
     * Request codes that onActivityResult uses to tell returning screens apart.
     */
    private static final int GO_PROTOCOL = 20;
    private static final int SCAN_REQUEST_CODE = 10;
    private static final int GO_SIGN = 30;
    private static final int GO_SUPER_AUTH = 40;
    private AddMachinePresenter addMachinePresenter;
    /**
     * Captured when binding is tapped and reused after returning from authentication, so editing
     * the field later does not change the serial sent.
     */
    private String serialNo;


    @Override
    protected void initData() {
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_add_machines;
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // The presenter gets the two model singletons and this view. setPresenter can replace it.
        addMachinePresenter = new AddMachinePresenter(MachineModelImpl.getInstance(), CheckInfoModelImpl.getInstance(), this);
    }


    @OnClick({R.id.binding_btn, R.id.scan_iv})
    public void onViewClicked(View view) {
        // Drops taps that SUtils judges too close together, on top of the binding's own click
        // debouncing.
        if (SUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.binding_btn:  //绑定
                // TextUtils.isEmpty rejects only null or zero length, so a serial of spaces passes
                // and is sent.
                serialNo = serialNumberEt.getText().toString();
                if (TextUtils.isEmpty(serialNo)) {
                    ToastUtils.showShort(R.string.please_input_serial_number);
                    return;
                }
                // The loading indicator is dismissed in the "0000" branch of
                // whetherSuperAuthSuccess or in getSignProtocolSuccess.
                showLoading();
                addMachinePresenter.whetherSuperAuth(serialNo);
                break;
            case R.id.scan_iv:  //扫码
                // Scanning starts only once the camera permission is granted.
                requestPermission();
                break;
        }
    }

    private void requestPermission() {
        // On a rationale, confirming the dialog resumes the request through the executor. On
        // denial, a settings dialog appears only if the permission is always denied; otherwise
        // nothing happens.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .rationale((context, data, executor) -> {
                    SUiUtils.showOkCancelDialog(context, R.string.warm_tips_title, context.getString(R.string.message_permission_rationale, TextUtils.join("\n", Permission.transformText(context, data))), R.string.confirm, (dialog, which) -> executor.execute());
                })
                .onGranted(permissions -> goScanPage())
                .onDenied(permissions -> {
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions))
                        SUiUtils.showSettingDialog(this, permissions);
                })
                .start();
    }

    private void goScanPage() {
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("(识别条形码)")//扫码提示文本
                .setShowDes(false)//是否显示扫码提示文本
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(false)//显示从相册选择按钮
                .setCornerColor(ActivityCompat.getColor(this, R.color.themeRed))//扫码框边角颜色
                .setLineColor(ActivityCompat.getColor(this, R.color.themeRed))//扫码线颜色
                .setLineSpeed(2000)//线条上下移动速度
                .setScanType(2)//扫码类型
                .setScanViewType(2)//扫码框类型
                .setPlaySound(true)//是否扫描成功后提示音
                .setIsOnlyCenter(true)//只识别框内内容
                .setTitleText("扫描条形码")//设置Title文字
                .setTitleBackgroudColor(ActivityCompat.getColor(this, R.color.themeRed))//Title背景色
                .setTitleTextColor(ActivityCompat.getColor(this, R.color.font_white))//Title文字颜色
                .setShowZoom(false)//是否下移延长扫码区域
                .setAutoZoom(false)//是否是拉近镜头
                .setFingerZoom(false)//触摸拉近镜头
                .setScreenOrientation(1)//固定屏幕方向
                .setDoubleEngine(false)//双引擎识别
                .setOpenAlbumText("选择要识别的图片")//打开相册的文字
                .setLooperScan(false)//循环扫描（仅二维码）
                .setScanLineStyle(1)//设置扫描线样式
                .setAutoLight(true)//扫描框内的光线暗的时候是否自动打开闪光灯
                .setShowVibrator(true)//扫码成功后是否震动
                .create();//创建QrConfig
        // The scan result goes into the serial field with the cursor at its end. Binding still
        // needs a tap on the button.
        QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(ScanResult result) {
                        Log.e(TAG, "onScanSuccess: " + result);
                        serialNumberEt.setText(result.getContent());
                        serialNumberEt.setSelection(serialNumberEt.getText().toString().length());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SCAN_REQUEST_CODE) { //扫码返回
                // A null intent gives an empty string, which clears the field.
                String string = data != null ? data.getStringExtra("result") : "";
                serialNumberEt.setText(string);
                serialNumberEt.setSelection(serialNumberEt.getText().toString().length());
            } else if (requestCode == GO_PROTOCOL) {
                finish();
            } else if (requestCode == GO_SUPER_AUTH) {  //从实名认证进入签约协议界面
                showLoading();
                // Continues with the serial saved at tap time, because the field may have changed
                // meanwhile.
                addMachinePresenter.getSignProtocol(serialNo);
            }
        }
    }

    @Override
    public void addMachineSuccess(String s) {       //绑定机具成功
        ToastUtils.showShort(R.string.add_success);
        // Tells the launching activity that binding succeeded.
        setResult(Activity.RESULT_OK);
        finish();
    }


    @Override
    public void getSignProtocolSuccess(SignProtocolInfo signProtocolInfo) {    //获取签约协议列表返回
        dismissLoading();
        Bundle bundle = new Bundle();
        Log.d(TAG, "map...." + signProtocolInfo.getList().size());
        // Keyed by agreement id, so for a duplicate id the last protocol wins: ids A, B, A give
        // two entries, with the second A kept. HashMap iteration also means the list order may
        // differ from the server's.
        Map<String, SignProtocolInfo.Protocol> map = new HashMap<>();
        for (int i = 0; i < signProtocolInfo.getList().size(); i++) {
            map.put(signProtocolInfo.getList().get(i).getAgreementId(), signProtocolInfo.getList().get(i));
        }
        List<SignProtocolInfo.Protocol> list = new ArrayList<>();
        Log.d(TAG, "nextMap...." + map.size());
        for (String s : map.keySet()) {
            list.add(map.get(s));
        }
        Log.d(TAG, "nextList...." + list.size());
        // The cast holds because ArrayList implements Serializable.
        bundle.putSerializable("protocol", (Serializable) list);
        bundle.putString("psamCode", serialNo);
        skipActivity(ProtocolListActivity.class, bundle);
        // Finishing here means that going back from the protocol list does not return to this
        // screen.
        finish();
    }


    @Override
    public void whetherSuperAuthSuccess(Map<String, String> map) {
        // A null map ends the flow here with no further request.
        if (map == null) return;
        // Any other result, including a missing "result" key, goes straight to the protocol fetch
        // with loading still shown.
        if ("0000".equals(map.get("result"))) {
            dismissLoading();
            ToastUtils.showShort(map.get("msg"));

            //进入超级认证页面
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.super_certification));
            bundle.putBoolean("isSubmit", false);
            UserInfo userInfo = GlobalData.getInstance().getUserInfo();
            // With no user info, an empty id number is passed on.
            bundle.putString("idCardNo", userInfo != null ? userInfo.getIdentity() : "");
            skipActivityForResult(SuperCertificationActivity.class, bundle, GO_SUPER_AUTH);
        } else {
            addMachinePresenter.getSignProtocol(serialNo);
        }
    }



    @Override
    public void saveSignatureStrSuccess(SignProtocolInfo signProtocolInfo) {
    }

    @Override
    public void setPresenter(AddMachineContract.Presenter presenter) {
        addMachinePresenter = (AddMachinePresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        addMachinePresenter.unSubscribe();
        // Nulling lets the presenter be collected along with the activity.
        addMachinePresenter = null;
    }
}
