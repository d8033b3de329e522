/*
 * Lets a merchant switch between the ordinary and the upgraded role. initData reads
 * "businessStatus" from the intent extras, shows the current role and picks the code for the
 * target role. The switch button sends that code through the presenter. On success, the presenter
 * calls realMchtSubmissionUpt, which shows a one-button dialog whose OK closes the screen.
 */
package com.gallatix.easypay.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.main.contract.MerchantRoleContract;
import com.gallatix.easypay.main.model.MerchantRoleModelImpl;
import com.gallatix.easypay.main.presenter.MerchantRolePresenter;

//角色转换页面
public class MerchantRoleActivity extends BaseActivity implements MerchantRoleContract.View {

    @BindView(R.id.switch_roles)
    Button switch_roles;
    @BindView(R.id.tv_current_merchant_role)
    TextView tv_current_merchant_role;

    //1转为普通 2转为升级版
    private String status;
    /**
     * Created in initView and used by the click handler, so initView has to run before any tap
     * reaches onclick.
     */
    private MerchantRolePresenter merchantRolePresenter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_merchant_role;
    }

    @Override
    protected void initView() {
        merchantRolePresenter = new MerchantRolePresenter(MerchantRoleModelImpl.getInstance(), this);
    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.switch_roles})
    public void onclick(View view) {
        // isFastClick drops rapid repeat taps, on top of the debouncing listener the binding
        // already installs.
        if (SUtils.isFastClick()) {
            return;
        }
        // Only the switch button is routed here, so the switch has a single case.
        switch (view.getId()) {
            // status is sent as it stands. It is still null if there were no extras or
            // businessStatus was empty.
            case R.id.switch_roles:
                //1升级版商户转换为普通商户
                //2普通商户转换为升级版商户
                merchantRolePresenter.realMchtSubmissionUpt(status);
                break;

        }
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // With no extras, status stays null and the role label keeps its layout text.
        if (extras!=null) {
            //0普通
            //1升级版
            String type = extras.getString("businessStatus");
            if (!TextUtils.isEmpty(type)) {
                // "0" gives status "2" and the ordinary label. Any other non-empty value, such as
                // "1" or "5", gives status "1" and the upgraded label.
                if ("0".equals(type)) {
                    //普通
                    //2转换为升级版商户商户
                    status = "2";
                    tv_current_merchant_role.setText("普通商户");
                } else {
                    //升级版
                    //1升级版商户转换为普通商户
                    status = "1";
                    tv_current_merchant_role.setText("升级版");
                }
            }

        }


    }

    @Override
    public void setPresenter(MerchantRoleContract.Presenter presenter) {
        this.merchantRolePresenter = (MerchantRolePresenter) presenter;
    }



    @Override
    public void realMchtSubmissionUpt(String status) {
        // The status argument is not used. The dialog only confirms success, and its text comes
        // from string resources.
        SUiUtils.showOnlyOkDialog(MerchantRoleActivity.this, getString(R.string.warm_tips_title),
                getString(R.string.switch_succeeded), getString(R.string.determine),
                new SDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // OK finishes the activity. The negative callback does nothing, since the
                        // dialog offers a single button.
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }
}
