/*
 * Shows the merchant's details in six read-only rows. initView builds the presenter from the
 * shared certification model instance and requests the info at once. When the request succeeds,
 * the presenter calls getMerchantInfoSuccess, which copies the BossInfo values into the right-hand
 * text of each row. onDestroy unsubscribes the presenter after the base cleanup.
 */
package com.gallatix.easypay.main.activity;

import butterknife.BindView;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.BossInfo;
import com.gallatix.easypay.common.widget.HorizonItemView;
import com.gallatix.easypay.main.contract.MerchantInfoContract;
import com.gallatix.easypay.main.model.MerchantCertificationModelImpl;
import com.gallatix.easypay.main.presenter.MerchantInfoPresenter;

public class MerchantInfoActivity extends BaseActivity implements MerchantInfoContract.View {
    @BindView(R.id.manger_name_hiv)
    HorizonItemView mangerNameHiv;
    @BindView(R.id.id_number_hiv)
    HorizonItemView idNumberHiv;
    @BindView(R.id.phone_hiv)
    HorizonItemView phoneHiv;
    @BindView(R.id.merchant_type_hiv)
    HorizonItemView merchantTypeHiv;
    @BindView(R.id.open_account_name_hiv)
    HorizonItemView openAccountNameHiv;
    @BindView(R.id.open_account_number_hiv)
    HorizonItemView openAccountNumberHiv;

    //商户信息presenter
    private MerchantInfoPresenter merchantInfoPresenter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_merchant_info;
    }

    @Override
    protected void initView() {
        // The presenter is only created here, so onDestroy depends on initView having run first.
        merchantInfoPresenter = new MerchantInfoPresenter(MerchantCertificationModelImpl.getInstance(),this);
        merchantInfoPresenter.getMerchantInfo();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void getMerchantInfoSuccess(BossInfo bossInfo) {
        // Each row takes one BossInfo getter. The phone row shows the login id, and the two
        // account rows show the card holder name and card number.
        mangerNameHiv.setRightTitleText(bossInfo.getRealName());
        idNumberHiv.setRightTitleText(bossInfo.getIdentity());
        phoneHiv.setRightTitleText(bossInfo.getLoginId());
        merchantTypeHiv.setRightTitleText(bossInfo.getMemberType());
        openAccountNameHiv.setRightTitleText(bossInfo.getCardHostName());
        openAccountNumberHiv.setRightTitleText(bossInfo.getCardNo());
    }

    @Override
    public void setPresenter(MerchantInfoContract.Presenter presenter) {
        // The cast throws ClassCastException if any Presenter other than MerchantInfoPresenter is
        // passed in.
        this.merchantInfoPresenter = (MerchantInfoPresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and calls into the presenter created in initView.
        merchantInfoPresenter.unSubscribe();
    }
}
