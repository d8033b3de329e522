package com.gallatix.easypay.my;

import static com.gallatix.easypay.business.Payments.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.business.Payments;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.model.UploadImageModelImpl;
import com.gallatix.easypay.common.widget.HorizonItemView;
import com.gallatix.easypay.login.activity.LoginActivity;
import com.gallatix.easypay.login.model.LoginModelImpl;
import com.gallatix.easypay.main.activity.AddCardActivity;
import com.gallatix.easypay.main.activity.AddMachinesActivity;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.activity.OCRRealNameActivity;
import com.gallatix.easypay.main.activity.SuperCertificationActivity;
import com.gallatix.easypay.main.model.FourEleAuthModelImpl;
import com.gallatix.easypay.main.model.RealNameModelImpl;
import com.gallatix.easypay.my.activity.MoreSettingActivity;
import com.gallatix.easypay.my.activity.MyCardActivity;
import com.gallatix.easypay.my.activity.MyCreditsListActivity;
import com.gallatix.easypay.my.activity.MyRateActivity;
import com.gallatix.easypay.my.activity.RealNameInfoActivity;
import com.gallatix.easypay.my.model.AddCardModelImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;

/** The My tab: profile and labels, each row's gate, rates, credits and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    private static final String NAME = "张三";
    private static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, (byte) 0xFF, (byte) 0xD9};
    private String idNumber;

    @Before
    public void setUp() throws Exception {
        AppRunner.startBackend();
        AppRunner.allowPermissions();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        Payments.freshInstall();
    }

    @Test
    public void profileShowsPhoneLevelAndLabels() throws Exception {
        MainActivity main = Payments.logInNewUser();
        String phone = GlobalData.getInstance().getUserInfo().getMobile();
        AppRunner.click(main, R.id.my);
        AppRunner.idle(500);
        assertEquals(phone, AppRunner.text(main, R.id.my_phone_tv));
        assertEquals("未实名", label(main, R.id.real_name_htv));
        assertEquals("未认证", label(main, R.id.super_auth_htv));
        assertEquals("10", label(main, R.id.my_credits_htv)); // the registration reward
        assertEquals("普通商户", label(main, R.id.merchant_role));

        certify();
        bindCard();
        superAuthenticate();
        main = AppRunner.logIn(phone, Payments.PASSWORD);
        AppRunner.click(main, R.id.my);
        AppRunner.idle(500);
        assertEquals("已实名", label(main, R.id.real_name_htv));
        assertEquals("已认证", label(main, R.id.super_auth_htv));
        assertEquals("60", label(main, R.id.my_credits_htv));
        tap(main, R.id.super_auth_htv);
        AppRunner.waitUntil("the answer", () -> "已认证".equals(AppRunner.latestToast()));
    }

    @Test
    public void rowsAskForRealNameThenACardThenSuperAuthentication() throws Exception {
        MainActivity main = Payments.logInNewUser();
        AppRunner.click(main, R.id.my);
        for (int row : new int[]{R.id.real_name_htv, R.id.card_manger_htv, R.id.rate_htv, R.id.super_auth_htv}) {
            tap(main, row);
            assertEquals("您还未完成实名认证，请先进行实名认证", confirm(OCRRealNameActivity.class));
        }
        certify();
        for (int row : new int[]{R.id.card_manger_htv, R.id.rate_htv, R.id.super_auth_htv}) {
            tap(main, row);
            assertEquals("您还未绑定结算卡，请先绑定结算卡", confirm(AddCardActivity.class));
        }
        assertEquals("已实名", label(main, R.id.real_name_htv));
        bindCard();
        tap(main, R.id.real_name_htv);
        RealNameInfoActivity info = AppRunner.follow(RealNameInfoActivity.class);
        assertEquals(NAME, AppRunner.text(info, R.id.account_name_tv));
        assertEquals(idNumber, AppRunner.text(info, R.id.identity_card_number_tv));
        tap(main, R.id.card_manger_htv);
        MyCardActivity cards = AppRunner.follow(MyCardActivity.class);
        AppRunner.waitUntil("the card", () -> AppRunner.shownText(cards.findViewById(R.id.my_card_rv)).contains("7894"));
        tap(main, R.id.rate_htv);
        assertEquals("请先完成超级认证", confirm(SuperCertificationActivity.class));
        tap(main, R.id.super_auth_htv);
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
        tap(main, R.id.rate_htv);
        assertEquals("您还未绑定机具，请先绑定机具后再办理业务", confirm(AddMachinesActivity.class));

        Payments.openTerminal("2");
        tap(main, R.id.rate_htv);
        MyRateActivity rates = AppRunner.follow(MyRateActivity.class);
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
        assertEquals("10", label(main, R.id.my_credits_htv));
        Payments.pay(Payments.openTerminal("1"), "12345"); // one point a yuan

        tap(main, R.id.my_credits_htv);
        Intent request = AppRunner.nextStarted();
        MyCreditsListActivity credits = AppRunner.launch(MyCreditsListActivity.class, request);
        AppRunner.waitUntil("the records", () -> AppRunner.shownText(credits.findViewById(R.id.credit_detail_rv)).contains("+123"));
        String records = AppRunner.shownText(credits.findViewById(R.id.credit_detail_rv));
        assertTrue(records, records.startsWith("注册奖励\n"));
        assertTrue(records, records.contains("\n+10\n刷卡交易123.45元\n"));
        AppRunner.returnResult(main, request, credits);
        assertEquals("133", label(main, R.id.my_credits_htv));
    }

    @Test
    public void settingsCheckForUpdatesAndChangeThePassword() throws Exception {
        MainActivity main = Payments.logInNewUser();
        String phone = GlobalData.getInstance().getUserInfo().getMobile();
        AppRunner.click(main, R.id.my);
        tap(main, R.id.setting_htv);
        MoreSettingActivity settings = AppRunner.follow(MoreSettingActivity.class);
        tap(settings, R.id.check_update_htv);
        AppRunner.waitUntil("the answer", () -> "已是最新版本".equals(AppRunner.latestToast()));

        System.setProperty("backend.newestVersion", "4.5.0");
        try {
            tap(settings, R.id.check_update_htv);
            assertTrue(AppRunner.shownText(dialog()).startsWith("发现新版本\n"));
            tap(dialog().findViewById(android.R.id.button1));
            Intent install = AppRunner.nextStarted();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(new File(install.getData().getPath()).getName().equals("easypay-4.5.0.apk"));
        } finally {
            System.clearProperty("backend.newestVersion");
        }

        tap(settings, R.id.modify_password_htv);
        LoginActivity modify = AppRunner.follow(LoginActivity.class);
        AppRunner.type(modify, R.id.phone_et, phone);
        tap(modify, R.id.get_verification_code_tv);
        AppRunner.waitUntil("the SMS", () -> BackendServer.latestVerifyCode(phone) != null);
        AppRunner.type(modify, R.id.verification_code_et, BackendServer.latestVerifyCode(phone));
        tap(modify, R.id.login_btn);
        AppRunner.waitUntil("the reset step", () -> modify.findViewById(R.id.confirm_password_et).isShown());
        AppRunner.type(modify, R.id.password_et, "NewPay2025");
        AppRunner.type(modify, R.id.confirm_password_et, "NewPay2025");
        tap(modify, R.id.login_btn);
        AppRunner.waitUntil("the change", modify::isFinishing);

        AppRunner.await(LoginModelImpl.getInstance().getSecurity());
        try {
            AppRunner.await(LoginModelImpl.getInstance().login(phone, Payments.PASSWORD));
            throw new AssertionError("the old password still logs in");
        } catch (AppRunner.RequestFailed e) {
            assertEquals("手机号或密码错误", e.getMessage());
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppRunner.logIn(phone, "NewPay2025");
    }

    // ---- preconditions, through the app's own models as its screens call them ----

    /** Real name: both ID sides and the face uploaded, the ID number checked, the certification sent. */
    private void certify() throws Exception {
        idNumber = idNumber();
        for (String imageType : new String[]{"2001", "2002", "2004"}) {
            AppRunner.await(UploadImageModelImpl.getInstance().uploadImage(imageType, PHOTO, null));
        }
        AppRunner.await(RealNameModelImpl.getInstance().validIdCardNo("sand", idNumber));
        assertEquals("0000", AppRunner.await(RealNameModelImpl.getInstance().addCertification(new JSONObject()
                .put("realName", NAME).put("identyCode", idNumber).put("identyExpire", "20300101").put("authChannel", "sand"))));
    }

    private void bindCard() {
        AppRunner.await(UploadImageModelImpl.getInstance().uploadImage("4001", PHOTO, null));
        AppRunner.await(AddCardModelImpl.getInstance().addBankCard(NAME, Payments.CARD, "01020000", "00"));
    }

    private void superAuthenticate() {
        AppRunner.await(FourEleAuthModelImpl.getInstance().bankCdFourEleAuth("01", NAME, idNumber, "6253301234567892",
                GlobalData.getInstance().getUserInfo().getMobile()));
    }

    /** A valid 18-digit ID number no other user holds. */
    private static String idNumber() {
        String base = String.format("1101051990%04d%03d", 101 + new Random().nextInt(1100), new Random().nextInt(1000));
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (base.charAt(i) - '0') * weights[i];
        }
        return base + "10X98765432".charAt(sum % 11);
    }

    private static String label(MainActivity main, int row) {
        return ((HorizonItemView) main.findViewById(row)).getRightTitleText();
    }

    private static android.view.View dialog() {
        AppRunner.waitUntil("a dialog", () -> AppRunner.latestDialog() != null && AppRunner.latestDialog().isShowing()
                && AppRunner.latestDialog().findViewById(android.R.id.button1) != null);
        return AppRunner.latestDialog().getWindow().getDecorView();
    }

    /** The shown dialog's message; confirming it opens the screen. */
    private static String confirm(Class<? extends Activity> opens) {
        String message = AppRunner.shownText(dialog().findViewById(android.R.id.message)).trim();
        tap(dialog().findViewById(android.R.id.button1));
        assertEquals(opens.getName(), AppRunner.nextStarted().getComponent().getClassName());
        return message;
    }
}
