/*
 * Shows the details of one transaction passed in through the launching intent, and lets the user
 * phone a support hotline about it. initView reads the serialized BusinessDetailInfo from the
 * extras, fills the labels (amounts, order id, formatted time, card number, pay and settle type,
 * optional flow-card fee) and asks BusinessDetailPresenter for the payment status. paymentStatus
 * and getBusinessTicketSuccess are the contract callbacks through which results come back to the
 * screen. The underlined question label starts makeCall, which requests the CALL_PHONE runtime
 * permission through AndPermission and dials through callPhone only once that permission is
 * granted.
 */
package com.gallatix.easypay.business.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.bar.OnTitleBarListener;
import com.gallatix.easypay.R;
import com.gallatix.easypay.business.contract.BusinessDetailContract;
import com.gallatix.easypay.business.model.BusinessModelImpl;
import com.gallatix.easypay.business.presenter.BusinessDetailPresenter;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.BusinessDetailInfo;
import com.gallatix.easypay.common.bean.ejyhappinit.appConfig;
import com.gallatix.easypay.common.utils.DateUtil;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

public class BusinessDetailActivity extends BaseActivity implements BusinessDetailContract.View {

    @BindView(R.id.pay_result_tv)
    TextView payResultTv;
    @BindView(R.id.pay_number_tv)
    TextView payNumberTv;
    @BindView(R.id.business_order_tv)
    TextView businessOrderTv;
    @BindView(R.id.business_date_tv)
    TextView businessDateTv;
    @BindView(R.id.bank_card_number_tv)
    TextView bankCardNumberTv;
    @BindView(R.id.arrival_money_tv)
    TextView arrivalMoneyTv;
    @BindView(R.id.business_type_tv)
    TextView businessTypeTv;
    @BindView(R.id.arrival_type_tv)
    TextView arrivalTypeTv;

    /**
     * Transaction shown on this screen; stays null when the intent has no extras or no "modelInfo"
     * entry, and then every label keeps its layout text.
     */
    private BusinessDetailInfo businessDetailInfo;
    @BindView(R.id.flow_card_tv)
    TextView flow_card_tv;
    @BindView(R.id.flow_card_desc_tv)
    TextView flow_card_desc_tv;
    @BindView(R.id.payment_status_tv)
    TextView payment_status_tv;
    @BindView(R.id.payment_status_value_tv)
    TextView payment_status_value_tv;

    @BindView(R.id.questions_about_this_order)
    TextView questions_about_this_order;
    @Override
    protected int bindLayout() {
        return R.layout.activity_business_detail;
    }

    private BusinessDetailPresenter businessDetailPresenter;
    /**
     * Last non-empty picture URL received by getBusinessTicketSuccess; starts as an empty string.
     */
    private String url = "";
    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "modelInfo" extra must hold a BusinessDetailInfo; any other Serializable fails
            // this cast with a ClassCastException.
            businessDetailInfo = (BusinessDetailInfo) bundle.getSerializable("modelInfo");
        }
        // Created before the data block because the payment status is requested from it there.
        businessDetailPresenter = new BusinessDetailPresenter(BusinessModelImpl.getInstance(),this);


            if (businessDetailInfo != null) {
                // getTransAmt must be a numeric string, because Double.valueOf throws
                // NumberFormatException on text and NullPointerException on null; the same holds
                // for the arrival amount below.
                payNumberTv.setText("¥ "+SUtils.formatNumber(Double.valueOf(businessDetailInfo.getTransAmt())));
                businessOrderTv.setText(businessDetailInfo.getTransId());
                if(!TextUtils.isEmpty(businessDetailInfo.getTransTime())){
                    // The transaction time is read as milliseconds and divided by 1000 before
                    // formatting, so "1600000000123" reaches timeStamp2Date as "1600000000" and
                    // the leftover milliseconds are dropped.
                    String  transTime = DateUtil.timeStamp2Date(Long.parseLong(businessDetailInfo.getTransTime())/1000+"","yyyy-MM-dd HH:mm:ss");
                    businessDateTv.setText(transTime);
                }
                bankCardNumberTv.setText(businessDetailInfo.getSafeCardNo());
                arrivalMoneyTv.setText("¥ "+SUtils.formatNumber(Double.valueOf(businessDetailInfo.getArrivalAmt())));
                businessTypeTv.setText(businessDetailInfo.getPayName());
                arrivalTypeTv.setText(businessDetailInfo.getSettleType());
                // The payment status row is shown only when the settle type is exactly "D0"; any
                // other value, including empty or null, hides both labels.
                if(!TextUtils.isEmpty(businessDetailInfo.getSettleType())&&"D0".equals(businessDetailInfo.getSettleType())){
                    payment_status_tv.setVisibility(View.VISIBLE);
                    payment_status_value_tv.setVisibility(View.VISIBLE);
                }else{
                    payment_status_tv.setVisibility(View.GONE);
                    payment_status_value_tv.setVisibility(View.GONE);
                }
                // Requested for every transaction, even when the status row is hidden; the answer
                // is displayed by paymentStatus(type).
                businessDetailPresenter.paymentStatus(businessDetailInfo.getTransId());
                if (!TextUtils.isEmpty(businessDetailInfo.getBillNo())) {
                }
                // The flow-card fee and its caption appear together, and only when the fee text is
                // non-empty.
                if (!TextUtils.isEmpty(businessDetailInfo.getFlowRatesPayFee())) {
                    flow_card_tv.setText(businessDetailInfo.getFlowRatesPayFee());
                    flow_card_tv.setVisibility(View.VISIBLE);
                    flow_card_desc_tv.setVisibility(View.VISIBLE);
                }else{
                    flow_card_tv.setVisibility(View.GONE);
                    flow_card_desc_tv.setVisibility(View.GONE);
                }
            }


        // The underline flag is added to the paint's flags (anti-aliasing and the rest stay).
        questions_about_this_order.getPaint().setFlags(questions_about_this_order.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Tapping the underlined label goes through the permission flow in makeCall rather than
        // dialing directly.
        questions_about_this_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall();
            }
        });

    }

    /**
     * Dials the hotline only after CALL_PHONE is granted. When a rationale is needed, a confirm
     * dialog decides: the positive button resumes the request via executor.execute and the
     * negative one stops it via executor.cancel. On denial the settings dialog appears only if the
     * permission is permanently denied; an ordinary denial does nothing.
     */
    private void makeCall() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.CALL_PHONE)
                .rationale((context, permissions, executor) -> {
                    // 这里使用一个Dialog询问用户是否继续授权。
                    SUiUtils.showOkCancelDialog(context, R.string.warm_tips_title, context.getString(R.string.message_permission_rationale, TextUtils.join("\n", Permission.transformText(context, permissions))), R.string.confirm, new SDialogClickListener() {
                        @Override
                        public void onPositiveClick() {
                            // 如果用户继续：
                            executor.execute();
                        }

                        @Override
                        public void onNegativeClick() {
                            // 如果用户中断：
                            executor.cancel();
                        }
                    });
                })
                .onGranted(permissions -> {
                    // 权限申请成功回调。

                    // 这里真正去使用上面授权的权限做该做的事。
                    callPhone(appConfig.getInstance().getCustomerServiceHotline());
                })
                .onDenied(permissions -> {
                    // 权限申请失败回调。
                    if (AndPermission.hasAlwaysDeniedPermission(BusinessDetailActivity.this, permissions)) {
                        // 用自定义的提示语询问用户是否开启权限；
                        SUiUtils.showSettingDialog(BusinessDetailActivity.this, permissions);
                    }
                })
                .start();
    }

    /**
     * ACTION_CALL places the call without a dialer confirmation step and needs CALL_PHONE; without
     * it startActivity throws a SecurityException, which is why this is reached through makeCall's
     * onGranted.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
    @Override
    public void setBarListener() {
        // Only the left button acts, closing the screen; title and right clicks are ignored.
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @Override
    public void getBusinessTicketSuccess(String picUrl) {
        // An empty or null URL leaves the previous value in place.
        if (!TextUtils.isEmpty(picUrl)) {
            url = picUrl;
        }
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void paymentStatus(String type) {
        Log.d("paymentStatus","paymentStatus:"+type);
        // Only the code "00" shows the success text; any other code, including null, shows the
        // failure text.
        if("00".equals(type)){
            payment_status_value_tv.setText("成功");
        }else{
            payment_status_value_tv.setText("失败");
        }
    }

    /**
     * Ignored, because the presenter is created directly in initView.
     */
    @Override
    public void setPresenter(BusinessDetailContract.Presenter presenter) {}
}
