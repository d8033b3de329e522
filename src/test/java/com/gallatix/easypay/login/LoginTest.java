package com.gallatix.easypay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.LocationInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.common.webview.WebActivity;
import com.gallatix.easypay.login.activity.LoginActivity;
import com.gallatix.easypay.login.activity.RegisterActivity;
import com.gallatix.easypay.login.activity.UserProtocolActivity;
import com.gallatix.easypay.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;
import stub.device.DeviceInput;

import static org.robolectric.Shadows.shadowOf;

/** The login screens: password and SMS-code login, forgotten password, registration and its agreement, the user protocol, the end of a session. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.startBackend();
        AppRunner.allowPermissions();
        SPUtils.getInstance().clear();
        newProcess();
        locate();
    }

    @After
    public void tearDown() {
        System.clearProperty("location.city");
        System.clearProperty("location.province");
    }

    @Test
    public void userLogsInWithPhoneAndPassword() {
        String phone = AppRunner.newUser("Pay2024ok");
        AppRunner.logIn(phone, "Pay2024ok");
        assertEquals(phone, GlobalData.getInstance().getUserInfo().getLoginId());
        assertTrue(SPUtils.getInstance().getBoolean("isLogin"));
    }

    @Test
    public void loginRefusesAShortAndAWrongPassword() {
        String phone = AppRunner.newUser("Pay2024ok");
        LoginActivity login = AppRunner.launch(LoginActivity.class, new Intent());
        AppRunner.type(login, R.id.phone_et, phone);
        AppRunner.type(login, R.id.password_et, "Pay20");
        tap(login, R.id.login_btn);
        assertEquals(login.getString(R.string.please_input_number_password), AppRunner.latestToast());

        AppRunner.type(login, R.id.password_et, "Pay2024no");
        tap(login, R.id.login_btn);
        waitForToast("手机号或密码错误");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginFromANewCityIsConfirmedBySmsCode() {
        String phone = AppRunner.newUser("Pay2024ok");
        System.setProperty("location.province", "北京市");
        System.setProperty("location.city", "北京市");
        LoginActivity login = AppRunner.launch(LoginActivity.class, new Intent());
        AppRunner.type(login, R.id.phone_et, phone);
        AppRunner.type(login, R.id.password_et, "Pay2024ok");
        tap(login, R.id.login_btn);
        alert("立即登录").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        LoginActivity verify = AppRunner.follow(LoginActivity.class);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.verify_fl).getVisibility());
        AppRunner.type(verify, R.id.phone_et, phone);
        AppRunner.type(verify, R.id.password_et, "Pay2024ok");
        AppRunner.type(verify, R.id.verification_code_et, smsCode(verify, phone));
        tap(verify, R.id.login_btn);
        AppRunner.follow(MainActivity.class);

        // confirmed once, the new city logs in with the password alone
        newProcess();
        AppRunner.logIn(phone, "Pay2024ok");
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() {
        String phone = AppRunner.newUser("Pay2024ok");
        LoginActivity login = AppRunner.launch(LoginActivity.class, new Intent());
        tap(login, R.id.forget_password_tv);
        Intent request = AppRunner.nextStarted();
        LoginActivity forget = AppRunner.launch(LoginActivity.class, request);
        AppRunner.type(forget, R.id.phone_et, phone);
        AppRunner.type(forget, R.id.verification_code_et, smsCode(forget, phone));
        tap(forget, R.id.login_btn);
        AppRunner.waitUntil("the new password fields", () -> forget.findViewById(R.id.confirm_password_et).getVisibility() == View.VISIBLE);
        AppRunner.type(forget, R.id.password_et, "Pay2025ok");
        AppRunner.type(forget, R.id.confirm_password_et, "Pay2025ok");
        tap(forget, R.id.login_btn);
        AppRunner.waitUntil("the reset", forget::isFinishing);
        AppRunner.returnResult(login, request, forget);
        assertEquals(phone, AppRunner.text(login, R.id.phone_et));

        AppRunner.type(login, R.id.password_et, "Pay2025ok");
        tap(login, R.id.login_btn);
        AppRunner.follow(MainActivity.class);
    }

    @Test
    public void passwordResetNeedsTheRightCodeAndTwoEqualPasswords() {
        String phone = AppRunner.newUser("Pay2024ok");
        Intent intent = new Intent().putExtra(LoginActivity.PAGE_STATE, LoginActivity.FORGET_PASSWORD_STATE);
        LoginActivity forget = AppRunner.launch(LoginActivity.class, intent);
        AppRunner.type(forget, R.id.phone_et, phone);
        String code = smsCode(forget, phone);
        AppRunner.type(forget, R.id.verification_code_et, code.equals("000000") ? "111111" : "000000");
        tap(forget, R.id.login_btn);
        waitForToast("验证码错误或已过期");
        assertFalse(forget.findViewById(R.id.confirm_password_et).getVisibility() == View.VISIBLE);

        AppRunner.type(forget, R.id.verification_code_et, code);
        tap(forget, R.id.login_btn);
        AppRunner.waitUntil("the new password fields", () -> forget.findViewById(R.id.confirm_password_et).getVisibility() == View.VISIBLE);
        AppRunner.type(forget, R.id.password_et, "Pay2025ok");
        AppRunner.type(forget, R.id.confirm_password_et, "Pay2025no");
        tap(forget, R.id.login_btn);
        assertEquals(forget.getString(R.string.two_password_not_same), AppRunner.latestToast());
        assertFalse(forget.isFinishing());
    }

    @Test
    public void newUserRegistersWithSmsCodeAndLogsIn() {
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        LoginActivity login = AppRunner.launch(LoginActivity.class, new Intent());
        tap(login, R.id.register_tv);
        Intent request = AppRunner.nextStarted();
        RegisterActivity register = AppRunner.launch(RegisterActivity.class, request);
        AppRunner.type(register, R.id.phone_et, phone);
        AppRunner.type(register, R.id.verification_code_et, smsCode(register, phone));
        AppRunner.type(register, R.id.password_et, "Pay2024ok");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        tap(register, R.id.register_btn);
        AppRunner.waitUntil("the registration", register::isFinishing);
        AppRunner.returnResult(login, request, register);
        assertEquals(phone, AppRunner.text(login, R.id.phone_et));

        AppRunner.type(login, R.id.password_et, "Pay2024ok");
        tap(login, R.id.login_btn);
        AppRunner.follow(MainActivity.class);
    }

    @Test
    public void registrationNeedsTheAgreementWhichItOpens() {
        RegisterActivity register = AppRunner.launch(RegisterActivity.class, new Intent());
        AppRunner.type(register, R.id.phone_et, "13712345678");
        AppRunner.type(register, R.id.verification_code_et, "123456");
        AppRunner.type(register, R.id.password_et, "Pay2024ok");
        tap(register, R.id.register_btn);
        assertEquals(register.getString(R.string.please_select_user_protocol), AppRunner.latestToast());
        assertFalse(register.isFinishing());

        TextView agreement = register.findViewById(R.id.user_protocol_tv);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        WebActivity page = AppRunner.follow(WebActivity.class);
        assertEquals("http://h5.agreement.example:8080/userAgreement/signAgreement.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void userProtocolShowsTheServersText() {
        UserProtocolActivity page = AppRunner.launch(UserProtocolActivity.class, new Intent());
        AppRunner.waitUntil("the protocol", () -> AppRunner.text(page, R.id.protocol_content_tv).startsWith("易收付用户服务协议"));
    }

    @Test
    public void anEndedSessionLogsOut() {
        String phone = AppRunner.newUser("Pay2024ok");
        MainActivity main = AppRunner.logIn(phone, "Pay2024ok");
        GlobalData.getInstance().setSessionId("ended");
        main.findViewById(R.id.my).performClick();
        alert("重新登录").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.follow(LoginActivity.class);
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"));
        assertNull(GlobalData.getInstance().getUserInfo());
    }

    /** What a new process of the app has not got: a position, a user in memory, a recent click. */
    static void newProcess() {
        GlobalData.getInstance().setLocationInfo(null);
        GlobalData.getInstance().resetUserLogInfo();
        try {
            java.lang.reflect.Field last = SUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -500);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The position the location stand-in gives (GlobalData holds it once a screen has located). */
    static void locate() {
        LocationInfo here = new LocationInfo();
        here.setProvince(DeviceInput.get("location.province", null));
        here.setCity(DeviceInput.get("location.city", null));
        here.setAddress(DeviceInput.get("location.address", null));
        here.setLatitude(Double.parseDouble(DeviceInput.get("location.latitude", "0")));
        here.setLongitude(Double.parseDouble(DeviceInput.get("location.longitude", "0")));
        GlobalData.getInstance().setLocationInfo(here);
    }

    /** Taps the view after the screen's double-tap guard (SUtils.isFastClick) has passed. */
    static void tap(Activity screen, int id) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        AppRunner.click(screen, id);
    }

    /** Taps "获取验证码" and returns the code the SMS carried. */
    static String smsCode(Activity screen, String phone) {
        String before = BackendServer.latestVerifyCode(phone);
        tap(screen, R.id.get_verification_code_tv);
        AppRunner.waitUntil("the SMS", () -> BackendServer.latestVerifyCode(phone) != null
                && !BackendServer.latestVerifyCode(phone).equals(before));
        return BackendServer.latestVerifyCode(phone);
    }

    /** The alert dialog showing with this text. */
    static AlertDialog alert(String text) {
        AppRunner.waitUntil("a dialog with " + text, () -> AppRunner.latestDialog() instanceof AlertDialog
                && AppRunner.latestDialog().isShowing()
                && AppRunner.shownText(AppRunner.latestDialog().getWindow().getDecorView()).contains(text));
        return (AlertDialog) AppRunner.latestDialog();
    }

    static void waitForToast(String text) {
        AppRunner.waitUntil("the toast " + text, () -> text.equals(AppRunner.latestToast()));
    }
}
