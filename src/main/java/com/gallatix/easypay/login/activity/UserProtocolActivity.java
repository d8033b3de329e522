/*
 * Shows a protocol text fetched through the presenter in one text view. The request goes out with
 * a fixed argument when data loading starts, and the reply is applied only if it has content.
 * setPresenter may swap the presenter that makes the request.
 */
package com.gallatix.easypay.login.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.login.contract.UserProtocolContract;
import com.gallatix.easypay.login.model.LoginModelImpl;
import com.gallatix.easypay.login.presenter.ProtocolPresenter;

public class UserProtocolActivity extends BaseActivity implements UserProtocolContract.View {

    @BindView(R.id.protocol_content_tv)
    TextView protocolContentTv;
    /**
     * Built in initView with the model singleton and this view, so it exists before initData uses
     * it.
     */
    private ProtocolPresenter protocolPresenter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void initView() {
        protocolPresenter = new ProtocolPresenter(LoginModelImpl.getInstance(), this);
    }

    @Override
    protected void initData() {
        // The answer to this request comes back in getProtocolSuccess.
        protocolPresenter.getProtocol("10");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void getProtocolSuccess(String userProtocolContent) {
        // Null or empty content leaves whatever text the layout already shows.
        if (!TextUtils.isEmpty(userProtocolContent)) {
            protocolContentTv.setText(userProtocolContent);
        }

    }

    @Override
    public void setPresenter(UserProtocolContract.Presenter presenter) {
        // Replaces the presenter built in initView, and later requests go through the new one.
        protocolPresenter = (ProtocolPresenter) presenter;
    }
}
