package com.gallatix.easypay.auth;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.activity.OCRRealNameActivity;
import com.gallatix.easypay.my.activity.SandOcrIDActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Scanning a card with the camera on the server's "sand" OCR channel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraStandIn.class, CameraStandIn.Preview.class})
public class SandOcrTest {

    @Before
    public void setUp() throws Exception {
        Auth.setUp();
    }

    @After
    public void tearDown() throws Exception {
        Auth.tearDown();
    }

    private OCRRealNameActivity ocr;
    private Intent request;

    /** Opens the real-name screen from the home gate and its camera scan of the ID card front. */
    private SandOcrIDActivity openScan() {
        MainActivity main = AppRunner.logIn(AppRunner.newUser(Auth.PASSWORD), Auth.PASSWORD);
        AppRunner.tapFunction(main, "蓝牙收款");
        AppRunner.confirm("");
        ocr = AppRunner.follow(OCRRealNameActivity.class);
        AppRunner.tap(ocr, R.id.ocr_identity_card_front_iv);
        request = AppRunner.nextStarted();
        assertEquals("0", request.getStringExtra("type"));
        return AppRunner.launch(SandOcrIDActivity.class, request);
    }

    @Test
    public void scanningTheIdCardFrontFillsNameAndNumber() {
        String id = AppRunner.idNumber();
        Auth.ocrInput("王五", id, "");
        SandOcrIDActivity scan = openScan();
        AppRunner.tap(scan, R.id.btn_take_picture);
        AppRunner.waitUntil("the recognition", scan::isFinishing);
        AppRunner.returnResult(ocr, request, scan);
        assertEquals("王五", AppRunner.text(ocr, R.id.name_et));
        assertEquals(id, AppRunner.text(ocr, R.id.identity_card_et));
    }

    @Test
    public void threeFailedRecognitionsEndTheScan() {
        System.setProperty("ocr.error", "未识别到证件信息，请重新拍摄");
        SandOcrIDActivity scan = openScan();
        for (int attempt = 1; attempt <= 3; attempt++) {
            ShadowToast.reset();
            AppRunner.tap(scan, R.id.btn_take_picture);
            AppRunner.waitUntil("the answer", () -> AppRunner.latestToast() != null || scan.isFinishing());
            assertEquals(attempt == 3 ? null : "请移动手机位置，对身份证重新对焦", AppRunner.latestToast());
        }
        AppRunner.returnResult(ocr, request, scan);
        assertEquals("OCR识别超时", AppRunner.latestToast());
        assertEquals("", AppRunner.text(ocr, R.id.identity_card_et));
    }
}
