package com.gallatix.easypay.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.common.bean.LocationInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.model.UploadImageModelImpl;
import com.gallatix.easypay.main.model.RealNameModelImpl;
import com.gallatix.easypay.my.model.AddCardModelImpl;

import org.robolectric.shadows.ShadowLooper;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** What the tests of real name and authentication share: the user's setting, taps and the run's pictures. */
final class Auth {
    static final String PASSWORD = "Pay2024ok";
    /** The settings and device input the tests give; cleared after each, as other tests read them too. */
    private static final String[] INPUT = {"stub.backend.ocrChannel", "stub.backend.authChannel", "ocr.error", "ocr.image",
            "ocr.name", "ocr.id", "ocr.validDate", "ocr.number", "face.image", "matisse.pick"};

    /** A new ID number with a valid check digit (a number certifies one user only). */
    static String newId() {
        String body = "110105" + (1950 + new java.util.Random().nextInt(50)) + "0101" + String.format("%03d", new java.util.Random().nextInt(1000));
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    private Auth() {
    }

    static void setUp() throws Exception {
        AppRunner.startBackend();
        AppRunner.allowPermissions();
        // registration sends its fields only with a location fix
        LocationInfo location = new LocationInfo();
        location.setProvince("上海市");
        location.setCity("上海市");
        location.setZone("徐汇区");
        location.setAddress("上海市徐汇区漕溪北路1号");
        location.setLatitude(31.19);
        location.setLongitude(121.43);
        GlobalData.getInstance().setLocationInfo(location);
        tearDown();
        System.setProperty("ocr.image", picture("card", 1080, 1920));
        System.setProperty("face.image", picture("face", 480, 640));
    }


    static void tearDown() throws Exception {
        // each test is a fresh install, but the sandbox keeps the app's static state (GlobalData, the
        // quick-tap guard) and utilcode's SPUtils its preferences: leave a fresh install behind
        com.blankj.utilcode.util.SPUtils.getInstance().clear();
        GlobalData.getInstance().resetUserLogInfo();
        java.lang.reflect.Field lastClick = com.gallatix.easypay.common.utils.SUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000);
        for (String key : INPUT) {
            System.clearProperty(key);
        }
    }

    /** A card number of that bank prefix with a valid check digit. */
    static String card(String prefix) {
        StringBuilder no = new StringBuilder(prefix);
        while (no.length() < 15) {
            no.append(new java.util.Random().nextInt(10));
        }
        for (char check = '0'; ; check++) {
            String candidate = no.toString() + check;
            int sum = 0;
            for (int i = 0; i < 16; i++) {
                int d = candidate.charAt(15 - i) - '0';
                sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
            }
            if (sum % 10 == 0) {
                return candidate;
            }
        }
    }

    /**
     * What the real-name and card jobs leave behind for the logged-in user, done through the app's
     * own models as their screens do: real name with both ID sides and the face, then a debit card
     * (ICBC) bound as settlement card. Returns that card's number.
     */
    static String realNameAndCard(String name, String id) throws Exception {
        byte[] picture = java.nio.file.Files.readAllBytes(new File(System.getProperty("ocr.image")).toPath());
        for (String type : new String[]{"2001", "2002", "2004"}) {
            AppRunner.await(UploadImageModelImpl.getInstance().uploadImage(type, picture, null));
        }
        org.json.JSONObject certification = new org.json.JSONObject().put("realName", name).put("identyCode", id)
                .put("identyExpire", "20350101").put("authChannel", "sand");
        org.junit.Assert.assertEquals("0000", AppRunner.await(RealNameModelImpl.getInstance().addCertification(certification)));
        String card = card("622202");
        AppRunner.await(AddCardModelImpl.getInstance().addBankCard(name, card, "01020000", "00"));
        return card;
    }

    /** What the OCR camera reads from the ID card. */
    static void ocrInput(String name, String id, String validDate) {
        System.setProperty("ocr.name", name);
        System.setProperty("ocr.id", id);
        System.setProperty("ocr.validDate", validDate);
    }

    /** A JPEG picture file of that size. */
    static String picture(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(name.hashCode() | 0x404040));
        g.fillRect(0, 0, width, height);
        File file = File.createTempFile(name, ".jpg");
        file.deleteOnExit();
        ImageIO.write(image, "jpg", file);
        return file.getPath();
    }

    /** Logs in on the login screen (again), once the quick-tap guard has passed. */
    static com.gallatix.easypay.main.activity.MainActivity logIn(String phone) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return AppRunner.logIn(phone, PASSWORD);
    }

    /** Taps a view as the user does, after the app's guard against quick repeated taps has passed. */
    static void tap(Activity activity, int id) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        AppRunner.click(activity, id);
    }

    /** Taps a home function that shows only its icon (the user knows it by its picture). */
    static void tapFunction(Activity main, String name) {
        android.support.v7.widget.RecyclerView list = main.findViewById(com.gallatix.easypay.R.id.home_rv);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            com.gallatix.easypay.common.bean.HomeSectionMultiInfo item = (com.gallatix.easypay.common.bean.HomeSectionMultiInfo) adapter.getItem(i);
            if (!item.isHeader && name.equals(item.getHomeAppInfo().getDisplayName())) {
                int position = i + adapter.getHeaderLayoutCount();
                list.scrollToPosition(position);
                AppRunner.idle(50);
                ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
                AppRunner.click(list.findViewHolderForAdapterPosition(position).itemView);
                return;
            }
        }
        throw new AssertionError("no home function " + name);
    }

    /** Taps the row or button that shows this text. */
    static void tapText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        View view = find(root, text);
        for (int i = 0; view == null && i < 5; i++) { // scrolls the lists down as the user does
            scrollLists(root);
            AppRunner.idle(50);
            view = find(root, text);
        }
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap shows " + text + ":\n" + AppRunner.dump(activity.getWindow().getDecorView()));
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        AppRunner.click(view);
    }

    private static void scrollLists(View view) {
        if (view instanceof android.support.v7.widget.RecyclerView) {
            view.scrollBy(0, view.getHeight() / 2);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The message of the dialog on top, and taps its positive button. */
    static String confirm() {
        AppRunner.waitUntil("a dialog", () -> AppRunner.latestDialog() instanceof AlertDialog && AppRunner.latestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) AppRunner.latestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        AppRunner.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return message;
    }
}
