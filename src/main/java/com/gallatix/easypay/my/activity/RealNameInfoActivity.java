/*
 * Shows the signed-in user's real name and identity number, read once from the global user info
 * when the view is set up. The listener and data-loading hooks do nothing.
 */
package com.gallatix.easypay.my.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.UserInfo;
import com.gallatix.easypay.common.global.GlobalData;

public class RealNameInfoActivity extends BaseActivity {

    @BindView(R.id.account_name_tv)
    TextView accountNameTv;
    @BindView(R.id.identity_card_number_tv)
    TextView identityCardNumberTv;

    @Override
    protected void initView() {
        UserInfo userInfo = GlobalData.getInstance().getUserInfo();
        // With no user info stored, the two text views keep whatever text the layout gives them.
        if (userInfo != null) {
            accountNameTv.setText(userInfo.getRealName());
            identityCardNumberTv.setText(userInfo.getIdentity());
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_real_name_info;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
