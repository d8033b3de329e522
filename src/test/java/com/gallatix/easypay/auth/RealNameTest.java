/*
 * Walks a new user through real-name certification from the home gate: two ID sides scanned or
 * picked on OCRRealNameActivity, then FaceRecognitionActivity and a liveness screen. System
 * properties read during the run steer it: stub.backend.ocrChannel "hh" sends side taps to
 * stub.ocr.OcrCaptureActivity, and stub.backend.authChannel picks what follows the face screen's
 * start button, LivenessActivity for "cx", LiveActivity for "sand", or a failure dialog for
 * "face". The helpers chain as openRealName, scan for each side, toFaceCheck, then liveness, and
 * results travel between screens through AppRunner.returnResult with the intent each screen
 * started.
 */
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

import org.junit.After;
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
    private final String id = AppRunner.idNumber();

    @Before
    public void setUp() throws Exception {
        Auth.setUp();
        System.setProperty("stub.backend.ocrChannel", "hh");
    }

    @After
    public void tearDown() throws Exception {
        Auth.tearDown();
    }

    /** Logs a new user in and follows the home gate's "go real name" dialog. */
    private void openRealName() {
        main = AppRunner.logIn(AppRunner.newUser(Auth.PASSWORD), Auth.PASSWORD);
        // Tapping the Bluetooth payment tile before certifying raises the gate's dialog;
        // confirming it opens the real-name screen.
        AppRunner.tapFunction(main, "蓝牙收款");
        assertEquals("您还未完成实名认证，请先进行实名认证", AppRunner.confirm(""));
        ocr = AppRunner.follow(OCRRealNameActivity.class);
    }

    /** Taps an ID card side and hands back what the OCR screen ("hh") answers. */
    private void scan(int side) {
        AppRunner.tap(ocr, side);
        // The tap starts the capture screen for a result; the test launches that screen with the
        // same intent and returns its result to the real-name screen, the round trip the system
        // would make.
        Intent request = AppRunner.nextStarted();
        AppRunner.returnResult(ocr, request, AppRunner.launch(stub.ocr.OcrCaptureActivity.class, request));
    }

    private FaceRecognitionActivity toFaceCheck() {
        openRealName();
        // Set before the scans, as the capture screen reads these when answering.
        Auth.ocrInput("张三", id, "2015.01.01-2035.01.01");
        scan(R.id.ocr_identity_card_front_iv);
        scan(R.id.ocr_identity_card_reverse_iv);
        AppRunner.tap(ocr, R.id.next_btn);
        return AppRunner.follow(FaceRecognitionActivity.class);
    }

    /** Starts the liveness check on the face screen and hands its result back. */
    private void liveness(FaceRecognitionActivity face, Class<? extends Activity> screen) {
        AppRunner.tap(face, R.id.start_btn);
        Activity live = AppRunner.follow(screen);
        // The face screen started the liveness screen for a result; its request intent routes the
        // answer back.
        AppRunner.returnResult(face, shadowOf(face).getNextStartedActivityForResult().intent, live);
    }

    @Test
    public void livenessCertifiesTheUserAndOpensTheCardScreen() {
        System.setProperty("stub.backend.authChannel", "cx");
        FaceRecognitionActivity face = toFaceCheck();
        assertEquals("张三", face.getIntent().getStringExtra("name"));
        assertEquals(id, face.getIntent().getStringExtra("idNumber"));
        // The validity extra keeps the end of the range read by OCR: "2015.01.01-2035.01.01" gives
        // "2035.01.01".
        assertEquals("2035.01.01", face.getIntent().getStringExtra("validDate"));
        liveness(face, cn.linkface.liveness.ui.LivenessActivity.class);
        AppRunner.waitUntil("the certification", face::isFinishing);
        assertEquals("实名认证成功", AppRunner.latestToast());
        // Delivering the face screen's result lets the real-name screen open the card screen and
        // finish itself.
        AppRunner.returnResult(ocr, shadowOf(ocr).getNextStartedActivityForResult().intent, face);
        AppRunner.follow(AddCardActivity.class);
        assertTrue(ocr.isFinishing());

        // the My tab's real-name row now shows the certified name and number
        AppRunner.tap(main, R.id.my);
        AppRunner.tap(main, R.id.real_name_htv);
        String shown = AppRunner.shownText(AppRunner.follow(RealNameInfoActivity.class));
        assertTrue(shown, shown.contains("张三") && shown.contains(id));
    }

    @Test
    public void faceChannelStopsBehindTheLicenceCheck() {
        System.setProperty("stub.backend.authChannel", "face");
        FaceRecognitionActivity face = toFaceCheck();
        AppRunner.tap(face, R.id.start_btn);
        assertEquals("人脸识别服务授权失败，请检查网络后重试", AppRunner.confirm(""));
        assertTrue(face.isFinishing());
        // With the face channel the flow ends at the dialog: the face screen finishes and starts
        // no liveness screen.
        assertNull(shadowOf(face).getNextStartedActivity());
    }

    @Test
    public void photosWithoutValidityGoToManualReview() {
        System.setProperty("stub.backend.authChannel", "sand");
        openRealName();
        // Switches to picking photos instead of OCR, so nothing is read and name and ID are typed
        // below.
        AppRunner.tap(ocr, R.id.change_way_tv);
        for (int side : new int[]{R.id.ocr_identity_card_front_iv, R.id.ocr_identity_card_reverse_iv}) {
            AppRunner.tap(ocr, side);
            AppRunner.pickPicture(ocr, System.getProperty("ocr.image"));
        }
        AppRunner.type(ocr, R.id.name_et, "李四");
        AppRunner.type(ocr, R.id.identity_card_et, id);
        AppRunner.tap(ocr, R.id.next_btn);
        FaceRecognitionActivity face = AppRunner.follow(FaceRecognitionActivity.class);
        // Nothing was read, so the validity extra is empty.
        assertEquals("", face.getIntent().getStringExtra("validDate"));
        liveness(face, com.junyufr.sdk.live.widget.LiveActivity.class);
        // no validity date read: the default one has passed, so the server leaves it to a reviewer
        AppRunner.waitUntil("the certification", face::isFinishing);
        assertEquals("实名信息审核中，请耐心等待", AppRunner.latestToast());
        AppRunner.returnResult(ocr, shadowOf(ocr).getNextStartedActivityForResult().intent, face);
        assertTrue(ocr.isFinishing());
        assertNull(shadowOf(ocr).getNextStartedActivity());
    }

    @Test
    public void idCardSidesAndNumberAreCheckedBeforeTheFaceCheck() {
        openRealName();
        Auth.ocrInput("张三", "110105194912310021", "2015.01.01-2035.01.01");
        scan(R.id.ocr_identity_card_front_iv);
        // ocr.error makes the capture screen answer with this message instead of data, so the
        // reverse side stays unset.
        System.setProperty("ocr.error", "证件不清晰，请重新拍摄");
        scan(R.id.ocr_identity_card_reverse_iv);
        assertEquals("证件不清晰，请重新拍摄", AppRunner.latestToast());
        AppRunner.tap(ocr, R.id.next_btn);
        // Blocked on the device: the reverse photo is still missing.
        assertEquals("请上传身份证反面照片", AppRunner.latestToast());

        System.clearProperty("ocr.error");
        scan(R.id.ocr_identity_card_reverse_iv);
        // 17 digits: rejected on the device before any request.
        AppRunner.type(ocr, R.id.identity_card_et, "11010519491231002");
        AppRunner.tap(ocr, R.id.next_btn);
        assertEquals("请输入正确的18位身份证号", AppRunner.latestToast());
        // 18 digits, but the check digit is wrong: the server refuses the number
        AppRunner.type(ocr, R.id.identity_card_et, "110105194912310021");
        AppRunner.tap(ocr, R.id.next_btn);
        AppRunner.waitForToast("身份证号码不正确");
        // Gives any late screen start time to happen before asserting none did and the screen
        // stays open.
        AppRunner.idle(300);
        assertNull(shadowOf(ocr).getNextStartedActivity());
        assertFalse(ocr.isFinishing());
    }
}
