package com.gallatix.easypay.pos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.LocationInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.bean.SignatureInfo;
import com.gallatix.easypay.common.model.UploadImageModelImpl;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.model.FourEleAuthModelImpl;
import com.gallatix.easypay.main.model.MachineModelImpl;
import com.gallatix.easypay.main.model.RealNameModelImpl;
import com.gallatix.easypay.my.model.AddCardModelImpl;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Random;

/**
 * A merchant who registered, logged in through the login screen and passed the home gates (real
 * name with ID pictures, a settlement card, super authentication) through the app's own models as
 * their screens call them, then logged in again so the app holds the new state.
 */
final class Merchant {
    static final String PASSWORD = "Pay2024ok";
    private static final Random RANDOM = new Random();

    final String phone;
    final String name = "王小明";
    final String identity = identity();
    final String debitCard = card("622202");
    final String creditCard = card("625330");
    MainActivity main;

    private Merchant() {
        // registration sends its fields only with a location fix, as the stand-in gives it
        LocationInfo location = new LocationInfo();
        location.setProvince("上海市");
        location.setCity("上海市");
        location.setZone("徐汇区");
        location.setAddress("上海市徐汇区漕溪北路1号");
        location.setLatitude(31.19);
        location.setLongitude(121.43);
        GlobalData.getInstance().setLocationInfo(location);
        phone = AppRunner.newUser(PASSWORD);
    }

    /** A new user, logged in through the login screen. */
    static Merchant loggedIn() throws Exception {
        // a fresh app process: its tap guard remembers no tap from an earlier test (whose clock was reset)
        java.lang.reflect.Field lastTap = com.gallatix.easypay.common.utils.SUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -500);
        Merchant m = new Merchant();
        m.main = AppRunner.logIn(m.phone, PASSWORD);
        return m;
    }

    static Merchant certified() throws Exception {
        Merchant m = loggedIn();
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3};
        for (String type : new String[]{"2001", "2002", "2004"}) {
            AppRunner.await(UploadImageModelImpl.getInstance().uploadImage(type, picture, null));
        }
        JSONObject cert = new JSONObject().put("realName", m.name).put("identyCode", m.identity)
                .put("identyExpire", "20350101").put("authChannel", "sand");
        AppRunner.await(RealNameModelImpl.getInstance().addCertification(cert));
        AppRunner.await(AddCardModelImpl.getInstance().addBankCard(m.name, m.debitCard, "01020000", "00"));
        AppRunner.await(FourEleAuthModelImpl.getInstance().bankCdFourEleAuth("01", m.name, m.identity, m.creditCard, m.phone));
        m.main.finish();
        m.main = AppRunner.logIn(m.phone, PASSWORD);
        return m;
    }

    /** Binds a terminal as the e-signature screen does; syncing the merchant to it opens it for payments. */
    static void bindTerminal(String serial, boolean sync) {
        SignatureInfo signed = AppRunner.await(MachineModelImpl.getInstance()
                .saveSignatureStr("iVBORw0KGgoAAAANSUhEUg==", serial, Collections.singletonList(serial)));
        if (sync) {
            AppRunner.await(MachineModelImpl.getInstance().syncMerchant(serial, signed.getFeeType()));
        }
    }

    /** Taps the home grid item showing this name. */
    void tapHome(String displayName) {
        RecyclerView grid = main.findViewById(R.id.home_rv);
        AppRunner.waitUntil("the home grid", () -> itemShowing(grid, displayName) != null);
        pause();
        AppRunner.click(itemShowing(grid, displayName));
    }

    /** Taps a view as the user does: not within the half second in which the app drops a second tap. */
    static void tap(android.app.Activity activity, int id) {
        pause();
        AppRunner.click(activity, id);
    }

    /** The user's pause before the next tap (the app drops a tap within half a second of the last). */
    static void pause() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static View itemShowing(RecyclerView grid, String text) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (holds(grid.getChildAt(i), text)) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** An 18-digit ID number with its check digit. */
    static String identity() {
        StringBuilder id = new StringBuilder("310104198" + RANDOM.nextInt(10) + "0" + (1 + RANDOM.nextInt(9)) + "1" + (1 + RANDOM.nextInt(8)));
        while (id.length() < 17) {
            id.append(RANDOM.nextInt(10));
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return id.append("10X98765432".charAt(sum % 11)).toString();
    }

    /** A 16-digit card number of this BIN with its Luhn check digit. */
    static String card(String bin) {
        StringBuilder no = new StringBuilder(bin);
        while (no.length() < 15) {
            no.append(RANDOM.nextInt(10));
        }
        for (int check = 0; check < 10; check++) {
            String candidate = no.toString() + check;
            int sum = 0;
            for (int i = 0; i < candidate.length(); i++) {
                int d = candidate.charAt(candidate.length() - 1 - i) - '0';
                sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
            }
            if (sum % 10 == 0) {
                return candidate;
            }
        }
        throw new AssertionError();
    }
}
