package com.gallatix.easypay.login.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;

/**
 * 类说明：服务地址设置页
 */
public class ServiceSettingActivity extends BaseActivity {
    @BindView(R.id.service_address_et)
    EditText serviceAddressEt;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    @Override
    protected int bindLayout() {
        return R.layout.activity_service_setting;
    }

    @Override
    protected void initView() {
        String serviceRootPath = SPUtils.getInstance().getString("SERVICE_ROOT_PATH");
        serviceAddressEt.setText(serviceRootPath);
        // Puts the cursor at the end of the saved address.
        serviceAddressEt.setSelection(serviceAddressEt.getText().toString().length());
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.confirm_btn)
    public void onViewClicked() {
        // The text is stored as typed, with no validation, and empty input is stored too. It is
        // only read on a later start, which takes the default address when it is empty.
        SPUtils.getInstance().put("SERVICE_ROOT_PATH", serviceAddressEt.getText().toString());
        KeyboardUtils.hideSoftInput(this);
        ToastUtils.showShort(R.string.restart_effective);
        // Restarting after 1000 ms gives the toast time to show before the app restarts.
        delayedRestartApp(1000);
    }

    @Override
    protected void initListener() {

    }
}
