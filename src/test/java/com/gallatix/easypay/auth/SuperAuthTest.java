/*
 * Drives a logged-in, real-named user with a bound card through the super authentication screen
 * under Robolectric, with the camera and its preview replaced by CameraStandIn. Each test reaches
 * the screen by the same home path in openSuperAuth. It then submits a typed card, a scanned card
 * or an unknown card. The scanned and unknown cases end in an upload that closes the screen with
 * RESULT_OK.
 */
package com.gallatix.easypay.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.activity.SuperCertificationActivity;
import com.gallatix.easypay.main.activity.TerminalInfoActivity;
import com.gallatix.easypay.my.activity.SandOcrIDActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** Super authentication with a credit card, reached from the home gate of a real-named user with a card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraStandIn.class, CameraStandIn.Preview.class})
public class SuperAuthTest {
    // JUnit builds a new instance for each test, so every test gets its own ID number, and the
    // screen must show it back unchanged.
    private final String id = AppRunner.idNumber();
    private String phone;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Auth.setUp runs first; then the user is registered, logged in and given a real name and
        // card, so the home screen holds a real-named user who is not yet super-authenticated.
        Auth.setUp();
        phone = AppRunner.newUser(Auth.PASSWORD);
        main = AppRunner.logIn(phone, Auth.PASSWORD);
        Auth.realNameAndCard("赵六", id);
    }

    @After
    public void tearDown() throws Exception {
        Auth.tearDown();
    }

    private SuperCertificationActivity openSuperAuth() {
        // The Bluetooth payment function is the gate: its dialog message must match the one
        // asserted, and confirming it leads to SuperCertificationActivity, which is returned for
        // the test to drive.
        AppRunner.tapFunction(main, "蓝牙收款");
        assertEquals("请先完成超级认证", AppRunner.confirm(""));
        return AppRunner.follow(SuperCertificationActivity.class);
    }

    @Test
    public void superAuthWithACreditCardOpensTheTerminals() {
        SuperCertificationActivity auth = openSuperAuth();
        // The name and ID come from realNameAndCard in setUp, so the screen fills them in and only
        // the card number is typed.
        assertEquals("赵六", AppRunner.text(auth, R.id.account_name_tv));
        assertEquals(id, AppRunner.text(auth, R.id.identity_card_number_tv));
        AppRunner.type(auth, R.id.credit_card_number_tv, AppRunner.cardNumber("625330", 16));
        AppRunner.tap(auth, R.id.submit_btn);
        AppRunner.follow(TerminalInfoActivity.class);
        // Opening the terminals closes the authentication screen, and the user info in GlobalData
        // now marks the user as super-authenticated with "1".
        assertTrue(auth.isFinishing());
        assertEquals("1", GlobalData.getInstance().getUserInfo().getIfSuperAuth());
    }

    @Test
    public void aScannedDebitCardIsRefusedAndItsPhotoSentForReview() {
        SuperCertificationActivity auth = openSuperAuth();
        String debit = AppRunner.cardNumber("621226", 16);
        // The property sets the number that the recognition returns for the picture taken below.
        System.setProperty("ocr.number", debit);
        AppRunner.tap(auth, R.id.scan_iv);
        // The scan icon starts the recognition screen with type "2"; the test launches that screen
        // itself from the same intent and hands its result back to auth with returnResult.
        Intent request = AppRunner.nextStarted();
        assertEquals("2", request.getStringExtra("type"));
        SandOcrIDActivity scan = AppRunner.launch(SandOcrIDActivity.class, request);
        AppRunner.tap(scan, R.id.btn_take_picture);
        AppRunner.waitUntil("the recognition", scan::isFinishing);
        AppRunner.returnResult(auth, request, scan);
        assertEquals(debit, AppRunner.text(auth, R.id.credit_card_number_tv));

        AppRunner.tap(auth, R.id.submit_btn);
        // 110023: the scanned photo goes to a reviewer at once
        assertEquals("请使用本人信用卡认证，或上传信用卡照片进行人工审核", AppRunner.confirm(""));
        AppRunner.waitUntil("the upload", auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());

        // A second login and the same tap now stop at a toast instead of the dialog, because the
        // review is pending.
        main = AppRunner.logIn(phone, Auth.PASSWORD);
        AppRunner.tapFunction(main, "蓝牙收款");
        AppRunner.waitForToast("超级认证审核中，请耐心等待");
    }

    @Test
    public void anUnknownCardAsksForAPhotoFromTheAlbum() {
        SuperCertificationActivity auth = openSuperAuth();
        AppRunner.type(auth, R.id.credit_card_number_tv, "6200001234567890");
        AppRunner.tap(auth, R.id.submit_btn);
        // 16021: no photo is held yet, so "upload now" opens the picker
        assertEquals("信用卡认证未通过，请上传信用卡照片进行人工审核", AppRunner.confirm(""));
        // The picker is answered with the image path from the ocr.image property; the upload then
        // closes the screen with RESULT_OK.
        AppRunner.pickPicture(auth, System.getProperty("ocr.image"));
        AppRunner.waitUntil("the upload", auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
    }
}
