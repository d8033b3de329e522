/*
 * Reads a BuyVipBean from the intent and fills four labels from it. Buy and cancel requests go
 * through a BuyVipPresenter built in initView. Replies return through vipBuySuccess or
 * vipBuyCancel, and each dismisses the loading indicator that onViewClicked showed. A missing bean
 * closes the screen at once. The presenter is released in onDestroy.
 */
package com.gallatix.easypay.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.BuyVipBean;
import com.gallatix.easypay.common.network.Contant;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.main.contract.BuyVipContract;
import com.gallatix.easypay.main.model.BuyVipModelImpl;
import com.gallatix.easypay.main.presenter.BuyVipPresenter;

/**
 * 购买VIP: shows the package the web page chose (extra Contant.buyVip) and orders or cancels it
 * through the server; what the server answers is what the screen shows. The title bar's right
 * button shows the help text (BaseActivity).
 */
public class BuyVipActivity extends BaseActivity implements BuyVipContract.View {

    @BindView(R.id.vip_type_tv)
    TextView vipTypeTv;
    @BindView(R.id.vip_time_tv)
    TextView vipTimeTv;
    @BindView(R.id.vip_money_tv)
    TextView vipMoneyTv;
    @BindView(R.id.vip_encourage_tv)
    TextView vipEncourageTv;
    @BindView(R.id.buy_btn)
    Button buyBtn;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;

    private BuyVipPresenter buyVipPresenter;
    private BuyVipBean buyVipBean;

    @Override
    protected int bindLayout() {
        return R.layout.activity_buy_vip;
    }

    @Override
    protected void initView() {
        // Created before the bean check, so onDestroy has a presenter to unsubscribe even after
        // the early finish.
        buyVipPresenter = new BuyVipPresenter(BuyVipModelImpl.getInstance(), this);
        buyVipBean = (BuyVipBean) getIntent().getSerializableExtra(Contant.buyVip);
        if (buyVipBean == null) {
            // finish only schedules the close; the return keeps initView from reading the null
            // bean.
            finish();
            return;
        }
        titleBar.setTitle(buyVipBean.isUpVip() ? "升级VIP" : "购买VIP");
        // activeType "DEVLVIP" is the micro-business merchant package, "VIP" the ordinary one.
        vipTypeTv.setText("DEVLVIP".equals(buyVipBean.getActiveType()) ? "微创业商户" : "VIP会员");
        vipTimeTv.setText("时长：" + buyVipBean.getTime() + "个月");
        vipMoneyTv.setText("金额：" + buyVipBean.getMoney() + "元");
        // Joins up to two lines. For example, upgrade text "X" with encourageMoney 10 gives
        // "X\n赠送金额：10元", while money 10 alone gives only the second line, with no leading newline.
        StringBuilder encourage = new StringBuilder();
        if (!TextUtils.isEmpty(buyVipBean.getEncourageUpVip())) {
            encourage.append(buyVipBean.getEncourageUpVip());
        }
        if (buyVipBean.getEncourageMoney() > 0) {
            encourage.append(encourage.length() > 0 ? "\n" : "").append("赠送金额：").append(buyVipBean.getEncourageMoney()).append("元");
        }
        vipEncourageTv.setText(encourage);
        // Hidden when neither part applies, so no blank row is left.
        vipEncourageTv.setVisibility(encourage.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.buy_btn, R.id.cancel_btn})
    public void onViewClicked(View view) {
        // When SUtils.isFastClick reports a repeat tap, nothing is sent and no loading indicator
        // appears.
        if (SUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.buy_btn:
                showLoading();
                // The numeric vip id is sent as a string, together with the package type.
                buyVipPresenter.vipBuy(String.valueOf(buyVipBean.getVipId()), buyVipBean.getActiveType());
                break;
            case R.id.cancel_btn:
                showLoading();
                buyVipPresenter.VipBuyCancel(buyVipBean.getActiveType());
                break;
            default:
                break;
        }
    }

    @Override
    public void vipBuySuccess(String result) {
        dismissLoading();
        // The dialog's callbacks are empty, so the screen stays open after a successful order.
        SUiUtils.showOnlyOkDialog(this, "提示", result, "确定", new SDialogClickListener() {
            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    @Override
    public void vipBuyCancel(String result) {
        dismissLoading();
        ToastUtils.showShort(result);
        // A cancel ends the flow: the server's message is toasted and the screen closes.
        finish();
    }

    @Override
    public void setPresenter(BuyVipContract.Presenter presenter) {
        // Replaces the presenter made in initView; the cast requires a BuyVipPresenter.
        buyVipPresenter = (BuyVipPresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        buyVipPresenter.unSubscribe();
    }
}
