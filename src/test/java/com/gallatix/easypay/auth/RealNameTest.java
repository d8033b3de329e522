package com.gallatix.easypay.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.main.activity.AddCardActivity;
import com.gallatix.easypay.main.activity.FaceRecognitionActivity;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.activity.OCRRealNameActivity;
import com.gallatix.easypay.my.activity.RealNameInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Real name with ID card photos, then liveness and submission, reached from the home gate. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private MainActivity main;
    private OCRRealNameActivity ocr;

    @Before
    public void setUp() throws Exception {
        Auth.setUp();
        System.setProperty("stub.backend.ocrChannel", "hh");
    }

    /** Logs a new user in and follows the home gate's "go real name" dialog. */
    private void openRealName() {
        main = AppRunner.logIn(AppRunner.newUser("Pay2024ok"), "Pay2024ok");
        Auth.tapText(main, "蓝牙收款");
        assertEquals("您还未完成实名认证，请先进行实名认证", Auth.confirm());
        ocr = AppRunner.follow(OCRRealNameActivity.class);
    }

    /** Taps an ID card side and hands back what the OCR screen ("hh") answers. */
    private void scan(int side) {
        Auth.tap(ocr, side);
        Intent request = AppRunner.nextStarted();
        AppRunner.returnResult(ocr, request, AppRunner.launch(stub.ocr.OcrCaptureActivity.class, request));
    }

    private FaceRecognitionActivity toFaceCheck() {
        openRealName();
        Auth.ocrInput("张三", Auth.ID, "2015.01.01-2035.01.01");
        scan(R.id.ocr_identity_card_front_iv);
        scan(R.id.ocr_identity_card_reverse_iv);
        Auth.tap(ocr, R.id.next_btn);
        return AppRunner.follow(FaceRecognitionActivity.class);
    }

    /** Starts the liveness check on the face screen and hands its result back. */
    private void liveness(FaceRecognitionActivity face, Class<? extends Activity> screen) {
        Auth.tap(face, R.id.start_btn);
        Activity live = AppRunner.follow(screen);
        AppRunner.returnResult(face, shadowOf(face).getNextStartedActivityForResult().intent, live);
    }

    @Test
    public void realNameWithIdCardPhotosReachesTheFaceCheck() {
        FaceRecognitionActivity face = toFaceCheck();
        assertEquals("张三", face.getIntent().getStringExtra("name"));
        assertEquals(Auth.ID, face.getIntent().getStringExtra("idNumber"));
        assertEquals("2035.01.01", face.getIntent().getStringExtra("validDate"));
    }

    @Test
    public void livenessCertifiesTheUserAndOpensTheCardScreen() {
        System.setProperty("stub.backend.authChannel", "cx");
        FaceRecognitionActivity face = toFaceCheck();
        liveness(face, cn.linkface.liveness.ui.LivenessActivity.class);
        AppRunner.waitUntil("the certification", face::isFinishing);
        assertEquals("实名认证成功", AppRunner.latestToast());
        AppRunner.returnResult(ocr, shadowOf(ocr).getNextStartedActivityForResult().intent, face);
        AppRunner.follow(AddCardActivity.class);
        assertTrue(ocr.isFinishing());

        // the My tab's real-name row now shows the certified name and number
        Auth.tapText(main, "我的");
        Auth.tap(main, R.id.real_name_htv);
        String shown = AppRunner.shownText(AppRunner.follow(RealNameInfoActivity.class).getWindow().getDecorView());
        assertTrue(shown, shown.contains("张三") && shown.contains(Auth.ID));
    }
}
