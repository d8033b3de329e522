/*
 * Drives SandOcrIDActivity, the camera scan screen, with the CameraStandIn shadows for camera and
 * preview surface. openScan reaches it as a user would, from the home gate's real-name screen by
 * tapping the ID front, but builds it through an ActivityController kept in screen so a test can
 * pause, stop and restart it; request keeps the intent the real-name screen sent so the scan's
 * result can be returned to it. Tests cover filling name and number from a front scan, reading a
 * business licence number, letting go of a camera whose preview fails, the motion sensor listener
 * surviving a leave and return, and three failed recognitions ending the scan.
 */
package com.gallatix.easypay.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.widget.sandocr.util.SensorControler;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.activity.OCRRealNameActivity;
import com.gallatix.easypay.my.activity.SandOcrIDActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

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
    private ActivityController<SandOcrIDActivity> screen;

    /** Opens the real-name screen from the home gate and its camera scan of the ID card front. */
    private SandOcrIDActivity openScan() {
        MainActivity main = AppRunner.logIn(AppRunner.newUser(Auth.PASSWORD), Auth.PASSWORD);
        AppRunner.tapFunction(main, "蓝牙收款");
        AppRunner.confirm("");
        ocr = AppRunner.follow(OCRRealNameActivity.class);
        AppRunner.tap(ocr, R.id.ocr_identity_card_front_iv);
        request = AppRunner.nextStarted();
        // The front side is asked for with type "0"; the licence test below uses "3".
        assertEquals("0", request.getStringExtra("type"));
        // The controller is kept in screen, which the sensor test drives through pause, stop,
        // restart and resume.
        screen = Robolectric.buildActivity(SandOcrIDActivity.class, request).setup();
        // Lets main-looper work posted during setup run, such as the autofocus answer
        // CameraStandIn posts.
        AppRunner.idle(50);
        return screen.get();
    }

    @Test
    public void scanningTheIdCardFrontFillsNameAndNumber() {
        String id = AppRunner.idNumber();
        Auth.ocrInput("王五", id, "");
        // Set on the camera before the screen opens; the assertion below expects the screen to
        // choose 1280x720 of these two as its picture size.
        Camera.open().getParameters().set("preview-size-values", "640x480,1280x720"); // the phone's camera: 16:9 up to 1280x720
        SandOcrIDActivity scan = openScan();
        Camera.Size picture = Camera.open().getParameters().getPictureSize();
        assertEquals("1280x720", picture.width + "x" + picture.height);
        AppRunner.tap(scan, R.id.btn_take_picture);
        AppRunner.waitUntil("the recognition", scan::isFinishing);
        // Hands the scan's result to the real-name screen with its original request, which fills
        // the fields checked next.
        AppRunner.returnResult(ocr, request, scan);
        assertEquals("王五", AppRunner.text(ocr, R.id.name_et));
        assertEquals(id, AppRunner.text(ocr, R.id.identity_card_et));
        // the picture kept is the part under the crop frame (its width, half its height)
        android.view.View crop = scan.findViewById(R.id.rl_crop);
        BitmapFactory.Options kept = new BitmapFactory.Options();
        kept.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(org.robolectric.Shadows.shadowOf(scan).getResultIntent().getStringExtra("path"), kept);
        // For example a 1000x600 crop frame means a kept picture of 1000x300.
        assertEquals(crop.getWidth() + "x" + crop.getHeight() / 2, kept.outWidth + "x" + kept.outHeight);
    }

    @Test
    public void scanningABusinessLicenceReturnsItsNumber() {
        AppRunner.logIn(AppRunner.newUser(Auth.PASSWORD), Auth.PASSWORD);
        System.setProperty("ocr.number", "91310104MA1FL8XK3C");
        // Opened directly with type "3"; its answer carries ocr.number back as the extra
        // cardNumber.
        SandOcrIDActivity scan = AppRunner.launch(SandOcrIDActivity.class, new Intent().putExtra("type", "3"));
        AppRunner.tap(scan, R.id.btn_take_picture);
        AppRunner.waitUntil("the recognition", scan::isFinishing);
        assertEquals("91310104MA1FL8XK3C", org.robolectric.Shadows.shadowOf(scan).getResultIntent().getStringExtra("cardNumber"));
    }

    @Test
    public void aCameraWhosePreviewCannotStartIsLetGo() {
        System.setProperty("camera.broken", "true");
        openScan();
        // started holds the camera whose startPreview threw; the screen must have released it.
        assertTrue(shadowOf(CameraStandIn.started).isReleased());
    }

    @Test
    public void refocusingOnMovesStartsAgainWhenTheUserComesBack() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Cleared so getInstance builds a new controller, which can then find the accelerometer
        // added just above.
        ReflectionHelpers.setStaticField(SensorControler.class, "mInstance", null); // as in a new process, on this phone's sensors
        SandOcrIDActivity scan = openScan();
        assertTrue(shadowOf(sensors).hasListener(SensorControler.getInstance(scan)));
        SurfaceHolder surface = ((CameraStandIn.Preview) Shadow.extract(scan.findViewById(R.id.camera_surface))).getFakeSurfaceHolder();
        List<SurfaceHolder.Callback> callbacks = new ArrayList<>(((ShadowSurfaceView.FakeSurfaceHolder) surface).getCallbacks());
        // The test calls the surface callbacks itself, on the copy taken before leaving, to match
        // each lifecycle step.
        screen.pause().stop(); // the user leaves: the window and its surface go
        callbacks.forEach(callback -> callback.surfaceDestroyed(surface));
        screen.restart().resume(); // and comes back
        callbacks.forEach(callback -> callback.surfaceCreated(surface));
        assertTrue(shadowOf(sensors).hasListener(SensorControler.getInstance(scan)));
    }

    @Test
    public void threeFailedRecognitionsEndTheScan() {
        System.setProperty("ocr.error", "未识别到证件信息，请重新拍摄");
        SandOcrIDActivity scan = openScan();
        for (int attempt = 1; attempt <= 3; attempt++) {
            // Clears toasts so each attempt reads only its own.
            ShadowToast.reset();
            AppRunner.tap(scan, R.id.btn_take_picture);
            // Waits on either outcome, as the third failure finishes the screen without a toast.
            AppRunner.waitUntil("the answer", () -> AppRunner.latestToast() != null || scan.isFinishing());
            // Attempts one and two ask the user to refocus; the third gives up without a toast.
            assertEquals(attempt == 3 ? null : "请移动手机位置，对身份证重新对焦", AppRunner.latestToast());
        }
        AppRunner.returnResult(ocr, request, scan);
        assertEquals("OCR识别超时", AppRunner.latestToast());
        assertEquals("", AppRunner.text(ocr, R.id.identity_card_et));
    }
}
