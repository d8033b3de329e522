/*
 * Runs a phone registration screen. It checks the agreement box, phone, code and password, and
 * makes sure a location with a city is stored in GlobalData. It then asks RegisterPresenter for
 * security parameters and, once getSecuritySuccess returns, for the registration itself. A
 * location listener set up in onStart keeps the stored location current and resumes a registration
 * that was waiting for a fix. The presenter answers through the RegisterContract.View callbacks,
 * and registerSuccess closes the screen with the phone number as its result.
 */
package com.gallatix.easypay.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.LocationInfo;
import com.gallatix.easypay.common.bean.UserInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.utils.CountDownTimerUtils;
import com.gallatix.easypay.common.utils.SLocationHelper;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.common.webview.WebActivity;
import com.gallatix.easypay.login.contract.RegisterContract;
import com.gallatix.easypay.login.model.LoginModelImpl;
import com.gallatix.easypay.login.presenter.RegisterPresenter;

/**
 * 类说明：注册页
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.View {
    @BindView(R.id.phone_et)
    EditText phoneEt;                   //手机号码
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;        //验证码
    @BindView(R.id.get_verification_code_tv)
    TextView getVerificationCodeTv;     //获取验证码
    @BindView(R.id.password_et)
    EditText passwordEt;                //密码
    @BindView(R.id.register_btn)
    Button registerBtn;                 //注册
    @BindView(R.id.user_protocol_tv)
    TextView userProtocolTv;            //用户协议
    @BindView(R.id.checkbox)
    CheckBox checkBox;                  //checkbox
    /**
     * Created anew on each accepted code request and cancelled in onDestroy; it stays null until
     * the first request.
     */
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Built in initData; setPresenter can replace it, and the cast there means only a
     * RegisterPresenter fits.
     */
    private RegisterPresenter registerPresenter;
    /**
     * True until a location fix has been stored; a register tap sets it back to true.
     */
    private boolean isFrist = true;
    /**
     * Set when checkPhone finds no usable location, so the listener from onStart goes on with
     * getSecurity after the next fix.
     */
    private boolean isRegister = false; //是否是注册时重新获取地址
    /**
     * Set only by getProtocolSuccess, and only when it receives non-empty text.
     */
    private boolean isSeeProtocol = false; //是否要查看协议

    private long lastClickTime = 0L;


    @Override
    protected int bindLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {

        //画出不同样式（显示协议）
        // The spans below use fixed offsets 2 to 12 and 2 to 13, so the protocol text from the
        // layout must be at least 13 characters long, or setSpan throws IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(userProtocolTv.getText().toString());
        // Tapping the linked range opens WebActivity with the agreement page passed under the
        // "url" key.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle=new Bundle();
                bundle.putString("url","http://h5.agreement.example:8080/userAgreement/signAgreement.html");
                skipActivity(WebActivity.class,bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 取消链接的下划线
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // 设置点击事件
        spannableString.setSpan(clickableSpan, 2, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(this, R.color.font_red)), 2, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        // 设置textView
        // 取消背景颜色
        userProtocolTv.setHighlightColor(Color.TRANSPARENT);

        //设置文本
        userProtocolTv.setText(spannableString);

        // 设置可点击
        userProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        // Uses the shared LoginModelImpl instance, and every click handler here calls this
        // presenter.
        registerPresenter = new RegisterPresenter(LoginModelImpl.getInstance(), this);
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void onStart() {
        super.onStart();
        // The listener is registered on every onStart and removed only in onDestroy. isRegister
        // replays the security fetch once when registration was waiting for a fix. isFrist lets
        // only the first fix after start, or after a register tap, store its location.
        SLocationHelper.registerListener((location, locationInfo) -> {
            //注册时重新定位后继续注册
            if (isRegister) {
                // Clearing the flag first means a later fix does not start the registration again.
                isRegister = false;
                showLoading();
                GlobalData.getInstance().setLocationInfo(locationInfo);
                getSecurity();
            }
            if (!isFrist) {
                return;
            }
            GlobalData.getInstance().setLocationInfo(locationInfo);
            isFrist = false;


        });
    }


    @OnClick({R.id.get_verification_code_tv, R.id.register_btn})
    public void onViewClicked(View view) {
        // A tap that SUtils.isFastClick flags is ignored before any field is read.
        if (SUtils.isFastClick()) {
            return;
        }
        String phone = phoneEt.getText().toString();
        String verificationCode = verificationCodeEt.getText().toString();
        String password = passwordEt.getText().toString();
        switch (view.getId()) {
            case R.id.get_verification_code_tv:
                //是否为空
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort(R.string.please_input_phone_number);
                    return;
                }
                //号码是否正确
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showShort(R.string.please_input_right_mobile);
                    return;
                }
                //获取验证码
                countDownTimerUtils = new CountDownTimerUtils(this, getVerificationCodeTv,
                        60000, 1000);
                // The timer gets getVerificationCodeTv and runs 60000 ms in 1000 ms steps, which
                // is 60 ticks; it starts before the code request is sent.
                countDownTimerUtils.start();
                getVerificationCode(phone);
                break;
            case R.id.register_btn:
                // Resetting isFrist lets the next location fix store its location again.
                isFrist = true;
                //注册
                checkPhone();

                break;
        }
    }

    /**
     * 获取安全参数
     */
    private void getSecurity() {
        // The presenter answers through getSecuritySuccess, which then starts the registration.
        registerPresenter.getSecurity();
    }

    /**
     * 注册
     *
     * @param phone
     * @param verificationCode
     * @param password
     */
    private void startRegister(String phone, String verificationCode, String password) {
        // A successful registration comes back through registerSuccess.
        registerPresenter.register(phone, verificationCode, password);
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getVerificationCode(String phone) {
        // The presenter's reply text reaches getVerifyCodeSuccess and is shown as a toast.
        registerPresenter.getVerifyCode(phone);
    }

    /**
     * 注册判断
     */
    private void checkPhone() {
        //手机号码
        String phone = phoneEt.getText().toString();
        //验证码
        String verificationCode = verificationCodeEt.getText().toString();
        //密码
        String password = passwordEt.getText().toString();

        // 判断checkbox
        if (!checkBox.isChecked()) {
            // Checks run in a fixed order and stop at the first failure, so one tap shows at most
            // one toast; the agreement box is checked before any field.
            ToastUtils.showShort(R.string.please_select_user_protocol);
            return;
        }


        //是否为空
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.please_input_phone_number);
            return;
        }
        //号码是否正确
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort(R.string.please_input_right_mobile);
            return;
        }
        //验证码是否为空
        if (StringUtils.isEmpty(verificationCode)) {
            ToastUtils.showShort(R.string.please_input_verify_code);
            return;
        }
        //密码是否为空
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.please_input_password);
            return;
        }
        //是否6位数以上
        if (password.length() < 6) {
            // Lengths 1 to 5 end here: "abc12" (5 characters) fails and "abc123" (6) passes. Empty
            // text was already caught above.
            ToastUtils.showShort(R.string.please_input_number_password);
            return;
        }
        //注册
        LocationInfo locationInfo = GlobalData.getInstance().getLocationInfo();
        // A missing location and a location whose city is empty both count as failure; a stored
        // fix with city "" still triggers a new locate.
        if (locationInfo == null || TextUtils.isEmpty(locationInfo.getCity())) {
            ToastUtils.showShort("定位失败,正在重新定位");
            isRegister = true;
            // Registration pauses here, and the listener from onStart picks it up when the next
            // fix arrives.
            SLocationHelper.startLocation(this);
        } else {
            // With a usable location, the loading view is shown and security is fetched straight
            // away.
            showLoading();
            isRegister = false;
            getSecurity();
        }
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        // Replaces the presenter built in initData; a presenter of another class throws
        // ClassCastException.
        registerPresenter = (RegisterPresenter) presenter;
    }

    @Override
    public void getVerifyCodeSuccess(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void registerSuccess(UserInfo userInfo) {
        // Hides the loading view shown by checkPhone or by the location listener before leaving.
        dismissLoading();
        ToastUtils.showShort(R.string.register_success);
        Intent intent = new Intent();
        // The caller receives the phone field's current text under "mobile" together with
        // RESULT_OK.
        intent.putExtra("mobile", phoneEt.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getSecuritySuccess() {
        //注册
        String phone = phoneEt.getText().toString();
        String password = passwordEt.getText().toString();
        String verificationCode = verificationCodeEt.getText().toString();
        // The fields are read again here, so edits made while security was loading are what get
        // registered.
        startRegister(phone, verificationCode, password);
    }

    @Override
    public void getProtocolSuccess(String s) {


        // Only non-empty text sets the flag; empty or null text leaves it unchanged.
        if (!TextUtils.isEmpty(s)) {
            isSeeProtocol = true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was ever requested.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
        // Drops the presenter's subscriptions, then stops location updates and removes the
        // listener registered in onStart.
        registerPresenter.unSubscribe();
        SLocationHelper.stopLocation();
        SLocationHelper.unregisterListener();
    }
}
