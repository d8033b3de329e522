/*
 * Robolectric tests drive the My tab of the logged-in main screen and the screens it opens, each
 * test starting from a fresh install. A new user is logged in through Payments. The home gates are
 * then passed through the app's own models rather than its screens: real name by certify, the
 * settlement card by bindCard, super authentication by superAuthenticate. certify must run first,
 * because it sets idNumber, which superAuthenticate and the assertions read. Gated row taps are
 * checked with confirm, which accepts the shown dialog and checks which screen opens next.
 */
package com.gallatix.easypay.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.business.Payments;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.model.UploadImageModelImpl;
import com.gallatix.easypay.common.widget.HorizonItemView;
import com.gallatix.easypay.login.activity.LoginActivity;
import com.gallatix.easypay.login.activity.SplashActivity;
import com.gallatix.easypay.login.model.LoginModelImpl;
import com.gallatix.easypay.main.activity.AddCardActivity;
import com.gallatix.easypay.main.activity.AddMachinesActivity;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.activity.OCRRealNameActivity;
import com.gallatix.easypay.main.activity.SuperCertificationActivity;
import com.gallatix.easypay.main.model.FourEleAuthModelImpl;
import com.gallatix.easypay.my.activity.MoreSettingActivity;
import com.gallatix.easypay.my.activity.MyCardActivity;
import com.gallatix.easypay.my.activity.MyCreditsListActivity;
import com.gallatix.easypay.my.activity.MyRateActivity;
import com.gallatix.easypay.my.activity.RealNameInfoActivity;
import com.gallatix.easypay.my.model.AddCardModelImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stub.backend.BackendServer;

/** The My tab: profile and labels, each row's gate, rates, credits and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * The same name goes to certification, the bank card and super authentication, and the
     * real-name info screen is expected to show it back.
     */
    private static final String NAME = "张三";
    /**
     * Null until certify runs. superAuthenticate and the real-name and super-authentication
     * assertions all read it, so they must come after certify.
     */
    private String idNumber;

    @Before
    public void setUp() throws Exception {
        // Storage is mounted only here, after the reset, so every test begins on a reset app with
        // mounted storage.
        AppRunner.freshInstall();
        AppRunner.mountStorage();
    }

    @After
    public void tearDown() throws Exception {
        // Resetting again after each test leaves this test's user and preferences behind for
        // nothing that runs next.
        AppRunner.freshInstall();
    }

    @Test
    public void profileShowsPhoneLevelAndLabels() throws Exception {
        // The user is generated, so the phone number is read back from GlobalData after login
        // rather than known beforehand.
        MainActivity main = Payments.logInNewUser();
        String phone = GlobalData.getInstance().getUserInfo().getMobile();
        AppRunner.click(main, R.id.my);
        // The profile labels are filled in after switching tabs, so the test idles before reading
        // them.
        AppRunner.idle(500);
        assertEquals(phone, AppRunner.text(main, R.id.my_phone_tv));
        assertEquals("未实名", label(main, R.id.real_name_htv));
        assertEquals("未认证", label(main, R.id.super_auth_htv));
        assertEquals("10", label(main, R.id.my_credits_htv)); // the registration reward
        assertEquals("普通商户", label(main, R.id.merchant_role));

        // The three gates run in this order: the card needs real name, and super authentication
        // reads the idNumber set by certify.
        certify();
        bindCard();
        superAuthenticate();
        // Logging in again replaces main and GlobalData, so the tab reads the state after the
        // gates.
        main = AppRunner.logIn(phone, Payments.PASSWORD);
        AppRunner.click(main, R.id.my);
        AppRunner.idle(500);
        assertEquals("已实名", label(main, R.id.real_name_htv));
        assertEquals("已认证", label(main, R.id.super_auth_htv));
        // The count rose from 10 to 60 across the three gates; the test does not check which step
        // added which points.
        assertEquals("60", label(main, R.id.my_credits_htv));
        // When already authenticated, the row only toasts and opens no screen.
        AppRunner.tap(main, R.id.super_auth_htv);
        AppRunner.waitForToast("已认证");
    }

    @Test
    public void rowsAskForRealNameThenACardThenSuperAuthentication() throws Exception {
        MainActivity main = Payments.logInNewUser();
        AppRunner.click(main, R.id.my);
        // Before real name, all four rows, the real-name row included, show the same dialog and
        // lead to OCR real-name capture.
        for (int row : new int[]{R.id.real_name_htv, R.id.card_manger_htv, R.id.rate_htv, R.id.super_auth_htv}) {
            AppRunner.tap(main, row);
            assertEquals("您还未完成实名认证，请先进行实名认证", confirm(OCRRealNameActivity.class));
        }
        certify();
        // The real-name row is left out here because it is no longer gated. The other three rows
        // now ask for a settlement card.
        for (int row : new int[]{R.id.card_manger_htv, R.id.rate_htv, R.id.super_auth_htv}) {
            AppRunner.tap(main, row);
            assertEquals("您还未绑定结算卡，请先绑定结算卡", confirm(AddCardActivity.class));
        }
        // The label changes without a new login, unlike the super-authentication label.
        assertEquals("已实名", label(main, R.id.real_name_htv));
        bindCard();
        // With a card bound, the real-name row opens the info screen, showing the name and ID
        // number sent by certify.
        AppRunner.tap(main, R.id.real_name_htv);
        RealNameInfoActivity info = AppRunner.follow(RealNameInfoActivity.class);
        assertEquals(NAME, AppRunner.text(info, R.id.account_name_tv));
        assertEquals(idNumber, AppRunner.text(info, R.id.identity_card_number_tv));
        AppRunner.tap(main, R.id.card_manger_htv);
        MyCardActivity cards = AppRunner.follow(MyCardActivity.class);
        // The card list loads asynchronously, so the test polls its shown text instead of reading
        // it once.
        AppRunner.waitUntil("the card", () -> AppRunner.shownText(cards.findViewById(R.id.my_card_rv)).contains("7894"));
        AppRunner.tap(main, R.id.rate_htv);
        // With a card bound but no super authentication, the rate row still asks for super
        // authentication.
        assertEquals("请先完成超级认证", confirm(SuperCertificationActivity.class));
        AppRunner.tap(main, R.id.super_auth_htv);
        // The super-authentication row opens its screen directly, with no dialog, and passes the
        // certified ID number as idCardNo.
        Intent superAuth = AppRunner.nextStarted();
        assertEquals(SuperCertificationActivity.class.getName(), superAuth.getComponent().getClassName());
        assertEquals(idNumber, superAuth.getStringExtra("idCardNo"));
    }

    @Test
    public void rateRowShowsTheFeeRatesOfTheBoundTerminal() throws Exception {
        MainActivity main = Payments.logInNewUser();
        String phone = GlobalData.getInstance().getUserInfo().getMobile();
        certify();
        bindCard();
        superAuthenticate();
        main = AppRunner.logIn(phone, Payments.PASSWORD);
        AppRunner.click(main, R.id.my);
        AppRunner.tap(main, R.id.rate_htv);
        // All gates are passed, but with no terminal bound the rate row asks for one and leads to
        // AddMachinesActivity.
        assertEquals("您还未绑定机具，请先绑定机具后再办理业务", confirm(AddMachinesActivity.class));

        Payments.openTerminal("2");
        AppRunner.tap(main, R.id.rate_htv);
        MyRateActivity rates = AppRunner.follow(MyRateActivity.class);
        // The rate list loads asynchronously; the test waits for its first industry before
        // comparing the whole prefix.
        AppRunner.waitUntil("the rates", () -> AppRunner.shownText(rates.findViewById(R.id.my_rate_rv)).contains("超市"));
        // the D0 table of the data file, first industry
        assertTrue(AppRunner.shownText(rates.findViewById(R.id.my_rate_rv))
                .startsWith("超市\n0.55\n借记卡\n0.55\n封顶值\n25\n手续费\n3\n餐饮\n0.68\n"));
    }

    @Test
    public void creditsListShowsEarnedPointsAndUpdatesTheLevel() throws Exception {
        MainActivity main = Payments.logInNewUser();
        AppRunner.click(main, R.id.my);
        AppRunner.idle(500);
        // Only the registration reward so far.
        assertEquals("10", label(main, R.id.my_credits_htv));
        Payments.pay(Payments.openTerminal("1"), "12345"); // one point a yuan

        AppRunner.tap(main, R.id.my_credits_htv);
        // The tap only starts an intent. The test launches the list from that intent itself, so it
        // can hand the result back to main afterwards.
        Intent request = AppRunner.nextStarted();
        MyCreditsListActivity credits = AppRunner.launch(MyCreditsListActivity.class, request);
        // The amount 12345 is in fen, that is 123.45 yuan, which earns 123 points with the
        // fraction dropped; this is the +123 record.
        AppRunner.waitUntil("the records", () -> AppRunner.shownText(credits.findViewById(R.id.credit_detail_rv)).contains("+123"));
        String records = AppRunner.shownText(credits.findViewById(R.id.credit_detail_rv));
        assertTrue(records, records.startsWith("注册奖励\n"));
        assertTrue(records, records.contains("\n+10\n刷卡交易123.45元\n"));
        // Passing the list's result back to main refreshes the label: 10 + 123 = 133.
        AppRunner.returnResult(main, request, credits);
        assertEquals("133", label(main, R.id.my_credits_htv));
    }

    @Test
    public void settingsCheckForUpdatesAndChangeThePassword() throws Exception {
        MainActivity main = Payments.logInNewUser();
        String phone = GlobalData.getInstance().getUserInfo().getMobile();
        AppRunner.click(main, R.id.my);
        AppRunner.tap(main, R.id.setting_htv);
        MoreSettingActivity settings = AppRunner.follow(MoreSettingActivity.class);
        AppRunner.tap(settings, R.id.check_update_htv);
        // With no version property set, the stub reports the app as up to date.
        AppRunner.waitForToast("已是最新版本");

        // The stub backend then advertises 4.5.0. The finally block clears the property so the
        // password steps and later tests see the default.
        System.setProperty("backend.newestVersion", "4.5.0");
        try {
            AppRunner.tap(settings, R.id.check_update_htv);
            assertTrue(AppRunner.shownText(AppRunner.dialog(AlertDialog.class, "发现新版本")).startsWith("发现新版本\n"));
            AppRunner.confirm("发现新版本");
            // Confirming the dialog starts an install intent for an APK named after the advertised
            // version.
            Intent install = AppRunner.nextStarted();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(new File(install.getData().getPath()).getName().equals("easypay-4.5.0.apk"));
        } finally {
            System.clearProperty("backend.newestVersion");
        }

        AppRunner.tap(settings, R.id.modify_password_htv);
        // The password change reuses the login screen.
        LoginActivity modify = AppRunner.follow(LoginActivity.class);
        AppRunner.type(modify, R.id.phone_et, phone);
        AppRunner.tap(modify, R.id.get_verification_code_tv);
        // Sending the SMS is asynchronous, so the code is polled from the stub server until it
        // exists.
        AppRunner.waitUntil("the SMS", () -> BackendServer.latestVerifyCode(phone) != null);
        AppRunner.type(modify, R.id.verification_code_et, BackendServer.latestVerifyCode(phone));
        AppRunner.tap(modify, R.id.login_btn);
        // The confirm-password field appears only after the code is accepted; typing before that
        // would go to the wrong step.
        AppRunner.waitUntil("the reset step", () -> modify.findViewById(R.id.confirm_password_et).isShown());
        AppRunner.type(modify, R.id.password_et, "NewPay2025");
        AppRunner.type(modify, R.id.confirm_password_et, "NewPay2025");
        AppRunner.tap(modify, R.id.login_btn);
        AppRunner.waitUntil("the change", modify::isFinishing);

        // getSecurity is awaited before login; the test keeps that order of model calls.
        AppRunner.await(LoginModelImpl.getInstance().getSecurity());
        try {
            AppRunner.await(LoginModelImpl.getInstance().login(phone, Payments.PASSWORD));
            // Reached only if the old password still works. A refused login surfaces as
            // RequestFailed carrying the server's message.
            throw new AssertionError("the old password still logs in");
        } catch (AppRunner.RequestFailed e) {
            assertEquals("手机号或密码错误", e.getMessage());
        }
        // the next start logs in silently with the new password
        SPUtils.getInstance().put("isFirst", false);
        // Only stored state survives the new process, so logging in again proves that the new
        // password was stored.
        AppRunner.newProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRunner.follow(MainActivity.class);
        assertEquals(phone, GlobalData.getInstance().getUserInfo().getLoginId());
    }

    // ---- preconditions, through the app's own models as its screens call them ----

    /** Real name: both ID sides and the face uploaded, the ID number checked, the certification sent. */
    private void certify() {
        // Each call draws a new ID number. The later gates depend on certification answering
        // "0000".
        idNumber = AppRunner.idNumber();
        assertEquals("0000", AppRunner.certify(NAME, idNumber, true));
    }

    private void bindCard() {
        // The photo upload is awaited before addBankCard, so the card request follows a finished
        // upload.
        AppRunner.await(UploadImageModelImpl.getInstance().uploadImage("4001", AppRunner.photo(), null));
        AppRunner.await(AddCardModelImpl.getInstance().addBankCard(NAME, Payments.CARD, "01020000", "00"));
    }

    private void superAuthenticate() {
        // Super authentication uses a fixed credit card number, not the settlement card, together
        // with the logged-in user's mobile.
        AppRunner.await(FourEleAuthModelImpl.getInstance().bankCdFourEleAuth("01", NAME, idNumber, "6253301234567892",
                GlobalData.getInstance().getUserInfo().getMobile()));
    }

    private static String label(MainActivity main, int row) {
        // Throws ClassCastException if the id is not a HorizonItemView row.
        return ((HorizonItemView) main.findViewById(row)).getRightTitleText();
    }

    /** The shown dialog's message; confirming it opens the screen. */
    private static String confirm(Class<? extends Activity> opens) {
        // Accepts whatever dialog is shown. nextStarted must be the intent of this confirmation,
        // so confirm has to follow its tap directly.
        String message = AppRunner.confirm("");
        assertEquals(opens.getName(), AppRunner.nextStarted().getComponent().getClassName());
        return message;
    }
}
