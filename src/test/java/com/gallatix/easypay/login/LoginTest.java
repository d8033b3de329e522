/*
 * Tests the login screens under Robolectric against the stub backend: users are made with
 * AppRunner.newUser, then LoginActivity and RegisterActivity are driven by typing and taps. SMS
 * codes are read back from BackendServer by smsCode. The user's location comes from the
 * location.province and location.city system properties, which tearDown clears. Screens started
 * for a result are launched by the test from the started intent, and their result is handed back
 * with returnResult, after which the login screen shows the phone number. GlobalData and the
 * isLogin preference show whether a session is held.
 */
package com.gallatix.easypay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.utils.SLocationHelper;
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

import java.util.Random;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The login screens: password and SMS-code login, forgotten password, registration and its agreement, the user protocol, the end of a session. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh install and registers the users it needs itself.
        AppRunner.freshInstall();
    }

    @After
    public void tearDown() {
        // Two tests set these properties; clearing them after every test keeps the location unset
        // for the tests that follow.
        System.clearProperty("location.city");
        System.clearProperty("location.province");
    }

    @Test
    public void userLogsInWithPhoneAndPassword() {
        String phone = AppRunner.newUser("Pay2024ok");
        AppRunner.logIn(phone, "Pay2024ok");
        // A successful login stores the user info in GlobalData, with the phone as login id, and
        // sets the isLogin preference.
        assertEquals(phone, GlobalData.getInstance().getUserInfo().getLoginId());
        assertTrue(SPUtils.getInstance().getBoolean("isLogin"));
    }

    @Test
    public void loginRefusesAShortAndAWrongPassword() {
        String phone = AppRunner.newUser("Pay2024ok");
        LoginActivity login = AppRunner.launch(LoginActivity.class, new Intent());
        AppRunner.type(login, R.id.phone_et, phone);
        AppRunner.type(login, R.id.password_et, "Pay20");
        AppRunner.tap(login, R.id.login_btn);
        // "Pay20" is five characters and is refused with a toast from a string resource.
        assertEquals(login.getString(R.string.please_input_number_password), AppRunner.latestToast());

        AppRunner.type(login, R.id.password_et, "Pay2024no");
        AppRunner.tap(login, R.id.login_btn);
        AppRunner.waitForToast("手机号或密码错误");
        // The wrong password gets the error toast, and no next activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginFromANewCityIsConfirmedBySmsCode() {
        String phone = AppRunner.newUser("Pay2024ok");
        // A province and city are set for this login, which then shows a dialog offering "立即登录".
        System.setProperty("location.province", "北京市");
        System.setProperty("location.city", "北京市");
        LoginActivity login = AppRunner.launch(LoginActivity.class, new Intent());
        AppRunner.type(login, R.id.phone_et, phone);
        AppRunner.type(login, R.id.password_et, "Pay2024ok");
        AppRunner.tap(login, R.id.login_btn);
        AppRunner.confirm("立即登录");

        // Confirming reopens LoginActivity with the verification field showing, and the phone,
        // password and SMS code are entered again.
        LoginActivity verify = AppRunner.follow(LoginActivity.class);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.verify_fl).getVisibility());
        AppRunner.type(verify, R.id.phone_et, phone);
        AppRunner.type(verify, R.id.password_et, "Pay2024ok");
        AppRunner.type(verify, R.id.verification_code_et, smsCode(verify, phone));
        AppRunner.tap(verify, R.id.login_btn);
        AppRunner.follow(MainActivity.class);

        // confirmed once, the new city logs in with the password alone
        AppRunner.newProcess();
        AppRunner.logIn(phone, "Pay2024ok");
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() {
        String phone = AppRunner.newUser("Pay2024ok");
        LoginActivity login = AppRunner.launch(LoginActivity.class, new Intent());
        AppRunner.tap(login, R.id.forget_password_tv);
        // The forgotten-password link starts another LoginActivity, which the test launches from
        // that intent.
        Intent request = AppRunner.nextStarted();
        LoginActivity forget = AppRunner.launch(LoginActivity.class, request);
        AppRunner.type(forget, R.id.phone_et, phone);
        AppRunner.type(forget, R.id.verification_code_et, smsCode(forget, phone));
        AppRunner.tap(forget, R.id.login_btn);
        // A correct code reveals the confirm-password field, and the same login button then
        // submits the new password.
        AppRunner.waitUntil("the new password fields", () -> forget.findViewById(R.id.confirm_password_et).getVisibility() == View.VISIBLE);
        AppRunner.type(forget, R.id.password_et, "Pay2025ok");
        AppRunner.type(forget, R.id.confirm_password_et, "Pay2025ok");
        AppRunner.tap(forget, R.id.login_btn);
        AppRunner.waitUntil("the reset", forget::isFinishing);
        // The result goes back to the first login screen, which shows the phone number, so only
        // the new password is typed.
        AppRunner.returnResult(login, request, forget);
        assertEquals(phone, AppRunner.text(login, R.id.phone_et));

        AppRunner.type(login, R.id.password_et, "Pay2025ok");
        AppRunner.tap(login, R.id.login_btn);
        AppRunner.follow(MainActivity.class);
    }

    @Test
    public void passwordResetNeedsTheRightCodeAndTwoEqualPasswords() {
        String phone = AppRunner.newUser("Pay2024ok");
        Intent intent = new Intent().putExtra(LoginActivity.PAGE_STATE, LoginActivity.FORGET_PASSWORD_STATE);
        LoginActivity forget = AppRunner.launch(LoginActivity.class, intent);
        AppRunner.type(forget, R.id.phone_et, phone);
        String code = smsCode(forget, phone);
        // The typed code always differs from the real one: 111111 if the SMS carried 000000,
        // otherwise 000000.
        AppRunner.type(forget, R.id.verification_code_et, code.equals("000000") ? "111111" : "000000");
        AppRunner.tap(forget, R.id.login_btn);
        AppRunner.waitForToast("验证码错误或已过期");
        // The wrong code leaves the new password fields hidden.
        assertFalse(forget.findViewById(R.id.confirm_password_et).getVisibility() == View.VISIBLE);

        AppRunner.type(forget, R.id.verification_code_et, code);
        AppRunner.tap(forget, R.id.login_btn);
        AppRunner.waitUntil("the new password fields", () -> forget.findViewById(R.id.confirm_password_et).getVisibility() == View.VISIBLE);
        AppRunner.type(forget, R.id.password_et, "Pay2025ok");
        AppRunner.type(forget, R.id.confirm_password_et, "Pay2025no");
        AppRunner.tap(forget, R.id.login_btn);
        // Two different passwords are refused with a toast, and the screen stays open.
        assertEquals(forget.getString(R.string.two_password_not_same), AppRunner.latestToast());
        assertFalse(forget.isFinishing());
    }

    @Test
    public void newUserRegistersWithSmsCodeAndLogsIn() {
        // A random 11-digit phone starting with 137 is drawn for each run.
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        LoginActivity login = AppRunner.launch(LoginActivity.class, new Intent());
        AppRunner.tap(login, R.id.register_tv);
        Intent request = AppRunner.nextStarted();
        RegisterActivity register = AppRunner.launch(RegisterActivity.class, request);
        AppRunner.type(register, R.id.phone_et, phone);
        AppRunner.type(register, R.id.verification_code_et, smsCode(register, phone));
        AppRunner.type(register, R.id.password_et, "Pay2024ok");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // The agreement checkbox is set directly before the register tap.
        AppRunner.tap(register, R.id.register_btn);
        AppRunner.waitUntil("the registration", register::isFinishing);
        AppRunner.returnResult(login, request, register);
        assertEquals(phone, AppRunner.text(login, R.id.phone_et));

        AppRunner.type(login, R.id.password_et, "Pay2024ok");
        AppRunner.tap(login, R.id.login_btn);
        AppRunner.follow(MainActivity.class);
    }

    @Test
    public void registrationGoesOutOnceWhenTheUserTapsIt() {
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        System.setProperty("location.city", ""); // the phone is located, but with no city
        RegisterActivity register = AppRunner.launch(RegisterActivity.class, new Intent());
        SLocationHelper.startLocation(register, true); // a fix arrives before the form is filled
        AppRunner.idle(1000);
        // No toast after the early fix shows that nothing went out before the user tapped
        // register.
        assertNull(AppRunner.latestToast());

        AppRunner.type(register, R.id.phone_et, phone);
        AppRunner.type(register, R.id.verification_code_et, smsCode(register, phone));
        AppRunner.type(register, R.id.password_et, "Pay2024ok");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        AppRunner.tap(register, R.id.register_btn); // no city: it locates again and registers on the new fix
        AppRunner.waitUntil("the registration", register::isFinishing);
        AppRunner.idle(1000);
        // The register_success toast after the screen closes shows that the registration went out
        // on the second fix.
        assertEquals(register.getString(R.string.register_success), AppRunner.latestToast());
    }

    @Test
    public void registrationNeedsTheAgreementWhichItOpens() {
        // The fields are filled, but the agreement box is left unchecked.
        RegisterActivity register = AppRunner.launch(RegisterActivity.class, new Intent());
        AppRunner.type(register, R.id.phone_et, "13712345678");
        AppRunner.type(register, R.id.verification_code_et, "123456");
        AppRunner.type(register, R.id.password_et, "Pay2024ok");
        AppRunner.tap(register, R.id.register_btn);
        assertEquals(register.getString(R.string.please_select_user_protocol), AppRunner.latestToast());
        assertFalse(register.isFinishing());

        // The agreement text holds clickable spans; calling the first one's onClick with the
        // TextView opens WebActivity on the agreement page.
        TextView agreement = register.findViewById(R.id.user_protocol_tv);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        WebActivity page = AppRunner.follow(WebActivity.class);
        assertEquals("http://h5.agreement.example:8080/userAgreement/signAgreement.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void userProtocolShowsTheServersText() {
        UserProtocolActivity page = AppRunner.launch(UserProtocolActivity.class, new Intent());
        // The text arrives after launch, so the test waits until the TextView starts with the
        // protocol title.
        AppRunner.waitUntil("the protocol", () -> AppRunner.text(page, R.id.protocol_content_tv).startsWith("易收付用户服务协议"));
    }

    @Test
    public void anEndedSessionLogsOut() {
        String phone = AppRunner.newUser("Pay2024ok");
        MainActivity main = AppRunner.logIn(phone, "Pay2024ok");
        // An unknown session id ends the session at the next request, which opening the My tab
        // sends; the dialog then offers "重新登录".
        GlobalData.getInstance().setSessionId("ended");
        main.findViewById(R.id.my).performClick();
        AppRunner.confirm("重新登录");
        AppRunner.follow(LoginActivity.class);
        // Logging out clears the isLogin preference and the user info in GlobalData.
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"));
        assertNull(GlobalData.getInstance().getUserInfo());
    }

    /** Taps "获取验证码" and returns the code the SMS carried. */
    static String smsCode(Activity screen, String phone) {
        // The code held before the tap is kept so that the wait accepts only a code sent after it;
        // the null check covers a phone with no code yet.
        String before = BackendServer.latestVerifyCode(phone);
        AppRunner.tap(screen, R.id.get_verification_code_tv);
        AppRunner.waitUntil("the SMS", () -> BackendServer.latestVerifyCode(phone) != null
                && !BackendServer.latestVerifyCode(phone).equals(before));
        return BackendServer.latestVerifyCode(phone);
    }
}
