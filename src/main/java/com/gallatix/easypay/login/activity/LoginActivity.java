/*
 * Runs several account flows on one screen: password login, forgotten password, password change,
 * password reset and re-login by SMS code. An int page state read from the launching intent picks
 * the flow. setupView shows the inputs that state needs and retitles the screen. onViewClicked
 * reads the fields, and startClick validates them for the state before calling the presenter.
 * Presenter callbacks drive the next step: getSecuritySuccess runs the login or reset,
 * findPwdByValidSuccess moves a verified flow into the reset state in place, and
 * resetMemberPwdSuccess returns the phone number to the caller.
 */
package com.gallatix.easypay.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.OnTitleBarListener;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.AppInfo;
import com.gallatix.easypay.common.bean.UserInfo;
import com.gallatix.easypay.common.bean.ejyhlogin.InPacketloginEntity;
import com.gallatix.easypay.common.encrpyt.NoCardAdapter;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.utils.CountDownTimerUtils;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SLocationHelper;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.common.widget.ActionSheetDialog;
import com.gallatix.easypay.login.contract.LoginContract;
import com.gallatix.easypay.login.model.LoginModelImpl;
import com.gallatix.easypay.login.presenter.LoginPresenter;
import com.gallatix.easypay.main.activity.MainActivity;

/**
 * Function: 登录界面
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    /**
     * Views bound by LoginActivity_ViewBinding from the activity_login layout; unbind sets every
     * one of them back to null.
     */
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.forget_password_tv)
    TextView forgetPasswordTv;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.login_btn)
    Button loginBtn;
    /**
     * SMS code input, required by startClick in the forgot, modify and re-login states.
     */
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    /**
     * Second password entry, compared with passwordEt only in the reset state.
     */
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;
    @BindView(R.id.function_rlt)
    RelativeLayout functionRlt;
    @BindView(R.id.get_verification_code_tv)
    TextView getVerificationCodeTv;
    /**
     * Verification-code row; setupView makes it INVISIBLE rather than GONE in the reset state, so
     * it keeps its layout space while hidden.
     */
    @BindView(R.id.verify_fl)
    FrameLayout verifyFl;

    /**
     * Request codes for skipActivityForResult; onActivityResult switches on them to copy the
     * returned "mobile" extra into the phone field.
     */
    private static final int GO_REGISTER = 10;
    private static final int FORGET_PASSWORD = 20;
    private static final int RE_LOGIN = 30;

    /**
     * Built in initView and replaceable through setPresenter; onDestroy unsubscribes it.
     */
    private LoginPresenter loginPresenter;

    @BindView(R.id.change_ip_tv)
    TextView changeIpTv;

    /**
     * Phone number saved when a code step is submitted; in the reset step getSecuritySuccess
     * passes it to resetMemberPwd, because the phone field is hidden by then.
     */
    private String phone;

    /**
     * State that was active before findPwdByValidSuccess switched to RESET_PASSWORD_STATE; the
     * back arrow restores it and resetMemberPwdSuccess checks it.
     */
    private int previousPage;

    //重新登录使用
    public static final int RE_LOGIN_STATE = 4;
    //重置密码页面--上一步：忘记密码
    public static final int RESET_PASSWORD_STATE = 2;
    //修改密码
    public static final int MODIFY_PASSWORD_STATE = 3;
    //忘记密码
    public static final int FORGET_PASSWORD_STATE = 1;
    //正常登录
    public static final int LOGIN_STATE = 0;
    //页面跳转的传参
    public static final String PAGE_STATE = "PageState";
    //页面跳转的各种状态
    private int pageState = LOGIN_STATE;

    /**
     * Created anew on each accepted code request and kept so onDestroy can cancel it.
     */
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {

        // The presenter gets this activity as its view, so its results come back through the
        // LoginContract.View methods below.
        loginPresenter = new LoginPresenter(LoginModelImpl.getInstance(), this);

        // Without the extra the screen is a plain login; callers pass PAGE_STATE to reuse it for
        // another flow, e.g. FORGET_PASSWORD_STATE (1) from the forget-password link.
        pageState = getIntent().getIntExtra(PAGE_STATE, LOGIN_STATE);

        // Must run after pageState is read, since it branches on it.
        setupView();

        //屏蔽ip切换功能
        changeIpTv.setVisibility(View.GONE);
        String username = SPUtils.getInstance().getString("loginID");
        SPUtils.getInstance().getString("loginPwd");

        //初始登录页面时默认是登录页面，使用缓存登录ID
        if (!TextUtils.isEmpty(username)) {
            phoneEt.setText(username);
            // Puts the cursor after the last character, e.g. at index 11 for an 11-digit number,
            // so typing appends.
            phoneEt.setSelection(phoneEt.getText().toString().length());
        }
        SPUtils.getInstance().getBoolean("isLogin");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 加载各种需要动态变化的页面
     */
    private void setupView() {
        // Sets visibility only for the views each state names; the others keep their current
        // visibility. This matters because findPwdByValidSuccess and the back arrow call it again
        // on a live screen. For example, going from FORGET_PASSWORD_STATE to RESET_PASSWORD_STATE
        // hides the phone field and shows both password fields, and going back shows the phone and
        // code rows and hides the passwords again.
        switch (pageState) {
            case RE_LOGIN_STATE:
                phoneEt.setVisibility(View.VISIBLE);
                passwordEt.setVisibility(View.VISIBLE);
                verifyFl.setVisibility(View.VISIBLE);
                titleBar.setTitle(R.string.security_verification);
                titleBar.setLeftIcon(getResources().getDrawable(R.mipmap.back_icon));
                break;
            case RESET_PASSWORD_STATE:
                phoneEt.setVisibility(View.GONE);
                verifyFl.setVisibility(View.INVISIBLE);
                passwordEt.setVisibility(View.VISIBLE);
                confirmPasswordEt.setVisibility(View.VISIBLE);

                titleBar.setLeftIcon(getResources().getDrawable(R.mipmap.back_icon));
                titleBar.setTitle(R.string.reset_password);
                loginBtn.setText(R.string.reset_password);
                break;
            case MODIFY_PASSWORD_STATE:
                phoneEt.setVisibility(View.VISIBLE);
                verifyFl.setVisibility(View.VISIBLE);
                passwordEt.setVisibility(View.GONE);
                confirmPasswordEt.setVisibility(View.GONE);
                titleBar.setTitle(R.string.modify_password);
                titleBar.setLeftIcon(getResources().getDrawable(R.mipmap.back_icon));
                loginBtn.setText(R.string.next);

                break;
            case FORGET_PASSWORD_STATE:
                phoneEt.setVisibility(View.VISIBLE);
                verifyFl.setVisibility(View.VISIBLE);
                passwordEt.setVisibility(View.GONE);
                confirmPasswordEt.setVisibility(View.GONE);
                titleBar.setTitle(R.string.forget_password);
                titleBar.setLeftIcon(getResources().getDrawable(R.mipmap.back_icon));
                loginBtn.setText(R.string.next);
                break;
            case LOGIN_STATE:
                phoneEt.setVisibility(View.VISIBLE);
                passwordEt.setVisibility(View.VISIBLE);
                functionRlt.setVisibility(View.VISIBLE);
                titleBar.setTitle(R.string.login);
                break;
            default:
                break;
        }
    }

    /**
     * Shared handler for all five bound click targets; it reads every input up front, although
     * each branch uses only some of them.
     */
    @OnClick({R.id.forget_password_tv, R.id.register_tv, R.id.login_btn, R.id.get_verification_code_tv, R.id.change_ip_tv})
    public void onViewClicked(View view) {
        //防暴力点击

        if (SUtils.isFastClick()) {
            // SUtils.isFastClick reports this click as too close to the previous one, so it is
            // dropped and cannot start a second request.
            return;
        }

        String phone = phoneEt.getText().toString();
        String pwd = passwordEt.getText().toString();

        String verifyCode = verificationCodeEt.getText().toString();
        String confirmPwd = confirmPasswordEt.getText().toString();

        // Carries PAGE_STATE to the next screen; the register branch sends it empty.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            //忘记密码
            case R.id.forget_password_tv:
                bundle.putInt(PAGE_STATE, FORGET_PASSWORD_STATE);
                // Opens another instance of this activity in the forgot-password flow; its result
                // comes back to onActivityResult under FORGET_PASSWORD.
                skipActivityForResult(LoginActivity.class, bundle, FORGET_PASSWORD);
                break;
            //前往注册
            case R.id.register_tv:
                skipActivityForResult(RegisterActivity.class, bundle, GO_REGISTER);
                break;
            //登录按钮
            case R.id.login_btn:
                startClick(phone, pwd, verifyCode, confirmPwd);
                break;
            //获取验证码
            case R.id.get_verification_code_tv:
                // A code is requested only for a non-empty number that passes
                // RegexUtils.isMobileSimple; otherwise a toast is shown and no timer starts.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort(R.string.please_input_phone_number);
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showShort(R.string.please_input_right_mobile);
                    return;
                }
                //设置点击获取验证码后60秒时间间隔
                countDownTimerUtils = new CountDownTimerUtils(this, getVerificationCodeTv, 60000, 1000);
                // The countdown starts before the request is sent and runs whatever the request's
                // outcome.
                countDownTimerUtils.start();
                // Re-login passes its own business type to the request; every other state uses the
                // one-argument overload.
                if (pageState != RE_LOGIN_STATE){
                    getVerificationCode(phone);
                }else {
                    getVerificationCode(phone,"2001");
                }
                break;

            //切换ip
            case R.id.change_ip_tv:
                changeIp();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the inputs the current state shows, stops at the first failing rule with a toast,
     * then starts that state's request. Reset needs a password of at least 6 characters and a
     * matching confirmation, then asks for the security seed; getSecuritySuccess finishes the
     * reset. Forgot and modify check phone and code, then call findPwdByValid. Re-login checks
     * phone, code and password, then calls loginByVerifyCode. Plain login goes to checkPhone. For
     * instance, pwd "12345" fails the length check with please_input_number_password.
     */
    private void startClick(String phone, String pwd, String verifyCode, String confirmPwd) {
        Log.d(TAG, "pageState:" + pageState);
        switch (pageState) {
            case RESET_PASSWORD_STATE:
                if (StringUtils.isEmpty(pwd)) {
                    ToastUtils.showShort(R.string.please_input_password);
                    return;
                }
                if (pwd.length() < 6) {
                    ToastUtils.showShort(R.string.please_input_number_password);
                    return;
                }
                if (StringUtils.isEmpty(confirmPwd)) {
                    ToastUtils.showShort(R.string.please_input_confirm_password);
                    return;
                }
                if (!pwd.equals(confirmPwd)) {
                    ToastUtils.showShort(R.string.two_password_not_same);
                    return;
                }
                getSecurity();

                break;
            case FORGET_PASSWORD_STATE:
            case MODIFY_PASSWORD_STATE:
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort(R.string.please_input_phone_number);
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showShort(R.string.please_input_right_mobile);
                    return;
                }
                if (StringUtils.isEmpty(verifyCode)) {
                    ToastUtils.showShort(R.string.please_input_verify_code);
                    return;
                }
                // Kept for the reset step that follows a successful findPwdByValid, where the
                // phone field is hidden.
                this.phone = phone;
                loginPresenter.findPwdByValid(phone, verifyCode);
                break;
            case LOGIN_STATE:
                checkPhone(phone, pwd);
                break;
            case RE_LOGIN_STATE:
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort(R.string.please_input_phone_number);
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showShort(R.string.please_input_right_mobile);
                    return;
                }
                if (StringUtils.isEmpty(verifyCode)) {
                    ToastUtils.showShort(R.string.please_input_verify_code);
                    return;
                }
                if (StringUtils.isEmpty(pwd)) {
                    ToastUtils.showShort(R.string.please_input_password);
                    return;
                }
                if (pwd.length() < 6) {
                    ToastUtils.showShort(R.string.please_input_number_password);
                    return;
                }

                this.phone = phone;
                loginPresenter.loginByVerifyCode(phone, pwd, verifyCode);
                break;

        }
    }

    public void changeIp() {
        new ActionSheetDialog(this).builder().setTitle("切换ip(测试专用)");
    }

    private void openServiceSettings(int which) {
        startActivity(new Intent(this, ServiceSettingActivity.class));
    }

    private void selectServiceRoot133(int which) {
        SPUtils.getInstance().put("SERVICE_ROOT_PATH", "http://192.168.3.133:8080/");
        KeyboardUtils.hideSoftInput(this);
        Toast.makeText(getApplication(), R.string.restart_effective, Toast.LENGTH_SHORT).show();

        delayedRestartApp(1000);

    }

    private void selectServiceRoot128(int which) {
        SPUtils.getInstance().put("SERVICE_ROOT_PATH", "http://192.168.3.128:8080/");
        KeyboardUtils.hideSoftInput(this);
        Toast.makeText(getApplication(), R.string.restart_effective, Toast.LENGTH_SHORT).show();

        delayedRestartApp(1000);
    }

    private void selectServiceRoot146(int which) {
        SPUtils.getInstance().put("SERVICE_ROOT_PATH", "http://203.0.113.146:51274");
        KeyboardUtils.hideSoftInput(this);
        Toast.makeText(getApplication(), R.string.restart_effective, Toast.LENGTH_SHORT).show();

        delayedRestartApp(1000);
    }

    private void selectServiceRoot126(int which) {
        SPUtils.getInstance().put("SERVICE_ROOT_PATH", "http://203.0.113.126:20005/");
        KeyboardUtils.hideSoftInput(this);
        Toast.makeText(getApplication(), R.string.restart_effective, Toast.LENGTH_SHORT).show();

        delayedRestartApp(1000);
    }

    private void selectServiceRoot218(int which) {
        SPUtils.getInstance().put("SERVICE_ROOT_PATH", "http://192.168.10.218:8080/");
        KeyboardUtils.hideSoftInput(this);
        Toast.makeText(getApplication(), R.string.restart_effective, Toast.LENGTH_SHORT).show();

        delayedRestartApp(1000);
    }

    private void selectServiceRoot67(int which) {
        SPUtils.getInstance().put("SERVICE_ROOT_PATH", "http://192.168.10.67:8080/");
        KeyboardUtils.hideSoftInput(this);
        Toast.makeText(getApplication(), R.string.restart_effective, Toast.LENGTH_SHORT).show();

        delayedRestartApp(1000);
    }

    private void selectServiceRoot244(int which) {
        SPUtils.getInstance().put("SERVICE_ROOT_PATH", "http://192.168.10.244:8080/");
        KeyboardUtils.hideSoftInput(this);
        Toast.makeText(getApplication(), R.string.restart_effective, Toast.LENGTH_SHORT).show();

        delayedRestartApp(1000);
    }

    private void selectServiceRoot94(int which) {
        SPUtils.getInstance().put("SERVICE_ROOT_PATH", "http://192.168.10.94:8080/");
        KeyboardUtils.hideSoftInput(this);
        Toast.makeText(getApplication(), R.string.restart_effective, Toast.LENGTH_SHORT).show();

        delayedRestartApp(1000);
    }

    private void selectServiceRoot95(int which) {
        SPUtils.getInstance().put("SERVICE_ROOT_PATH", "http://192.168.10.95:8080/");
        KeyboardUtils.hideSoftInput(this);
        Toast.makeText(getApplication(), R.string.restart_effective, Toast.LENGTH_SHORT).show();

        delayedRestartApp(1000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered each time the screen starts; every reported location is stored in GlobalData
        // for use elsewhere.
        SLocationHelper.registerListener((code, info) -> {
            GlobalData.getInstance().setLocationInfo(info);
        });

        SLocationHelper.startLocation(this, true);
    }

    /**
     * 获取随机数种子
     */
    private void getSecurity() {
        // The presenter answers through getSecuritySuccess, which runs the login or reset for the
        // current state.
        loginPresenter.getSecurity();
    }

    /**
     * 输入密码登录
     *
     * @param phone
     * @param pwd
     */
    private void startLogin(final String phone, final String pwd) {
        NoCardAdapter.getInstance().noCardEncrypt(phone, pwd);
        loginPresenter.login(phone, pwd);
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode(String phone) {
        loginPresenter.getVerifyCode(phone);
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode(String phone, String bizType) {
        // Used only by the re-login state; bizType is passed through unchanged.
        loginPresenter.getVerifyCode(phone,bizType);
    }


    /**
     * 校验手机号和密码
     * @param phone
     * @param pwd
     */
    private void checkPhone(String phone, String pwd) {
        // Checks run in the same order as the other flows: empty phone, phone format, empty
        // password, then a minimum of 6 characters.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.please_input_phone_number);
            return;
        }

        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort(R.string.please_input_right_mobile);
            return;
        }

        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.showShort(R.string.please_input_password);
            return;
        }

        if (pwd.length() < 6) {
            ToastUtils.showShort(R.string.please_input_number_password);
            return;
        }
        // The phone is stored under "mobile" and any saved "loginPwd" is removed before the seed
        // request. loginSuccess(InPacketloginEntity) writes the password back once login succeeds.
        SPUtils.getInstance().put("mobile", phone);
        SPUtils.getInstance().remove("loginPwd");
        getSecurity();
    }

    /**
     * 进入主页面
     */
    private void goMain() {
        skipActivity(MainActivity.class);
        //登录成功删除当前activity
        finish();
    }

    @Override
    public void loginSuccess(UserInfo userInfo) {
        // Unlike the other overload, this one shows no toast and stores no password.
        SPUtils.getInstance().put("isLogin", true);
        goMain();
    }

    @Override
    public void loginSuccess(InPacketloginEntity mLoginInfo) {
        ToastUtils.showShort("登录成功");
        SPUtils.getInstance().put("isLogin", true);
        // The password is read from the field when the callback runs, so an edit made while the
        // request is in flight changes what is saved.
        SPUtils.getInstance().put("loginPwd", passwordEt.getText().toString());
        goMain();
    }

    @Override
    public void getSecuritySuccess() {
        // Re-reads the fields instead of reusing startClick's arguments, so it acts on what the
        // form holds when the seed arrives. In every state the phone field text becomes the global
        // login id. States other than login and reset do nothing more.
        String phone = phoneEt.getText().toString();
        String pwd = passwordEt.getText().toString();
        GlobalData.getInstance().setLoginId(phone);
        switch (pageState) {
            case LOGIN_STATE:
                startLogin(phone, pwd);
                break;
            case RESET_PASSWORD_STATE:
                //重置密码
                Log.d(TAG, "修改的phone:" + this.phone);
                // The reset is sent only when the phone field text is non-empty, but the account
                // passed is this.phone, saved when the code was verified.
                if (!TextUtils.isEmpty(phone)) {
                    loginPresenter.resetMemberPwd(pwd, this.phone);
                }
                break;
        }

    }


    @Override
    public void getVerifyCodeSuccess(String tipMsg) {
        ToastUtils.showShort(tipMsg);
    }

    @Override
    public void findPwdByValidSuccess(String tipMsg) {
        ToastUtils.showShort(tipMsg);
        // A verified code switches this same screen into the reset state and remembers the
        // previous state for the back arrow. In the re-login state nothing changes.
        if (pageState != RE_LOGIN_STATE){
            previousPage = pageState;
            pageState = RESET_PASSWORD_STATE;
            setupView();
        }

    }

    @Override
    public void resetMemberPwdSuccess(String tipMsg) {
        ToastUtils.showShort(tipMsg);
        // The new password is stored only when the reset came from the modify flow, not from the
        // forgot flow.
        if (previousPage == MODIFY_PASSWORD_STATE) {
            SPUtils.getInstance().put("loginPwd", passwordEt.getText().toString());
        }
        // Returns the phone field text to the caller. The caller's onActivityResult puts it into
        // its own phone field and clears the password.
        Intent intent = new Intent();
        intent.putExtra("mobile",phoneEt.getText().toString());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void apkUpgradeSuccess(AppInfo appInfo) {

    }

    @Override
    public void showError(String msg) {
        hideProgressDialog();
        // The message "407" is treated as a request to sign in again: the confirm dialog opens
        // this activity in RE_LOGIN_STATE, and the result is handled under RE_LOGIN. Any other
        // message is shown as a toast.
        if (!TextUtils.isEmpty(msg) && "407".equals(msg)) {
            SUiUtils.showOkCancelDialog(this, "温馨提示", getString(R.string.please_relogin), "立即登录", new SDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    Bundle bundle = new Bundle();
                    bundle.putInt(PAGE_STATE, RE_LOGIN_STATE);
                    skipActivityForResult(LoginActivity.class,bundle,RE_LOGIN);
                }

                @Override
                public void onNegativeClick() {

                }
            });
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a LoginPresenter.
        loginPresenter = (LoginPresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code was requested, hence the null check; cancelling stops
        // it from ticking on a destroyed screen.
        if (countDownTimerUtils != null){
            countDownTimerUtils.cancel();
        }
        // Releases the presenter's subscriptions when the screen goes away.
        loginPresenter.unSubscribe();
    }

    @Override
    public void setBarListener() {
        // The listener is attached only when the base class provided a title bar.
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    // Back from the reset step returns to the flow it came from instead of closing
                    // the screen. For example, a reset entered from FORGET_PASSWORD_STATE goes
                    // back to the phone-and-code form. In any other state, back finishes the
                    // activity.
                    if (pageState == RESET_PASSWORD_STATE){
                        pageState = previousPage;
                        setupView();
                    }else {
                        finish();
                    }
                }

                @Override
                public void onTitleClick(View v) {

                }

                @Override
                public void onRightClick(View v) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Each known request code copies the returned
        // "mobile" extra into the phone field, moves the cursor to its end and clears the
        // password.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case GO_REGISTER: {
                    if (data != null) {
                        String phone = data.getStringExtra("mobile");
                        phoneEt.setText(phone);
                        phoneEt.setSelection(phoneEt.getText().toString().length());
                        passwordEt.setText("");
                    }
                    break;
                }
                case FORGET_PASSWORD:{

                    if (data != null) {
                        String phone = data.getStringExtra("mobile");
                        phoneEt.setText(phone);
                        phoneEt.setSelection(phoneEt.getText().toString().length());
                        passwordEt.setText("");
                    }
                    break;
                }
                case RE_LOGIN:{
                    if (data != null) {
                        String phone = data.getStringExtra("mobile");
                        phoneEt.setText(phone);
                        phoneEt.setSelection(phoneEt.getText().toString().length());
                        passwordEt.setText("");
                    }

                }
                default:
                    break;
            }
        }

    }
}
