package com.gallatix.easypay.auth;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.my.model.AddCardModelImpl;

/** What the tests of real name and authentication share: the run's pictures and OCR input, the user's state. */
final class Auth {
    static final String PASSWORD = "Pay2024ok";
    /** The settings and device input the tests give; cleared after each, as other tests read them too. */
    private static final String[] INPUT = {"stub.backend.ocrChannel", "stub.backend.authChannel", "ocr.error", "ocr.image",
            "ocr.name", "ocr.id", "ocr.validDate", "ocr.number", "face.image", "matisse.pick", "camera.broken"};

    private Auth() {
    }

    static void setUp() throws Exception {
        tearDown();
        System.setProperty("ocr.image", AppRunner.picture("card", 1080, 1920));
        System.setProperty("face.image", AppRunner.picture("face", 480, 640));
    }

    /** Each test is a fresh install: leave one behind, and none of the test's settings. */
    static void tearDown() throws Exception {
        AppRunner.freshInstall();
        for (String key : INPUT) {
            System.clearProperty(key);
        }
    }

    /**
     * What the real-name and card jobs leave behind for the logged-in user, done through the app's
     * own models as their screens do: real name with both ID sides and the face, then a debit card
     * (ICBC) bound as settlement card. Returns that card's number.
     */
    static String realNameAndCard(String name, String id) {
        org.junit.Assert.assertEquals("0000", AppRunner.certify(name, id, true));
        String card = AppRunner.cardNumber("622202", 16);
        AppRunner.await(AddCardModelImpl.getInstance().addBankCard(name, card, "01020000", "00"));
        return card;
    }

    /** What the OCR camera reads from the ID card. */
    static void ocrInput(String name, String id, String validDate) {
        System.setProperty("ocr.name", name);
        System.setProperty("ocr.id", id);
        System.setProperty("ocr.validDate", validDate);
    }
}
