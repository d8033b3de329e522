package com.gallatix.easypay.main;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.HomeSectionMultiInfo;
import com.gallatix.easypay.common.bean.LocationInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.model.UploadImageModelImpl;
import com.gallatix.easypay.login.model.LoginModelImpl;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.adapter.HomeSectionMultipleAdapter;
import com.gallatix.easypay.main.model.FourEleAuthModelImpl;
import com.gallatix.easypay.main.model.MachineModelImpl;
import com.gallatix.easypay.main.model.RealNameModelImpl;
import com.gallatix.easypay.my.model.AddCardModelImpl;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers of the home jobs: users brought to a gate's state through the app's own models (as
 * the real-name, card, super-authentication and terminal screens call them), the home grid, dialogs.
 */
final class Jobs {
    static final String PWD = "Pay2024ok";
    static final String NAME = "张三";
    private static final Random RANDOM = new Random();
    /** The serial of the terminal the last user of stage TERMINAL bound. */
    static String terminal;
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9};

    /** Where the user stands: real name, settlement card, super authentication, terminal. */
    enum Stage { FRESH, REAL_NAME_IN_REVIEW, REAL_NAME, CARD_IN_REVIEW, CARD, SUPER_AUTH_IN_REVIEW, SUPER_AUTH, TERMINAL }

    private Jobs() {
    }

    /** A fresh app process: no user yet, the last location fix known (register sends it). */
    static void start() throws Exception {
        AppRunner.startBackend();
        AppRunner.allowPermissions();
        GlobalData.getInstance().resetUserLogInfo();
        // the looper clock starts again with each test: forget the last tap, as a new process does
        java.lang.reflect.Field lastClick = com.gallatix.easypay.common.utils.SUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -500);
        LocationInfo location = new LocationInfo();
        location.setProvince("上海市");
        location.setCity("上海市");
        location.setZone("徐汇区");
        location.setAddress("上海市徐汇区漕溪北路1号");
        location.setLatitude(31.19);
        location.setLongitude(121.43);
        GlobalData.getInstance().setLocationInfo(location);
    }

    /** A new user brought to the stage, then logged in on the login screen. */
    static MainActivity user(Stage stage) {
        String phone = AppRunner.newUser(PWD);
        AppRunner.await(LoginModelImpl.getInstance().getSecurity());
        AppRunner.await(LoginModelImpl.getInstance().login(phone, PWD));
        String id = idNumber();
        if (stage.compareTo(Stage.REAL_NAME_IN_REVIEW) >= 0) {
            if (stage != Stage.REAL_NAME_IN_REVIEW) {
                for (String type : new String[]{"2001", "2002", "2004"}) {
                    AppRunner.await(UploadImageModelImpl.getInstance().uploadImage(type, JPEG, null));
                }
            }
            AppRunner.await(RealNameModelImpl.getInstance().validIdCardNo("sand", id));
            JSONObject cert = new JSONObject();
            try {
                cert.put("realName", NAME).put("identyCode", id).put("identyExpire", "20351231").put("authChannel", "sand");
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
            AppRunner.await(RealNameModelImpl.getInstance().addCertification(cert));
        }
        if (stage.compareTo(Stage.CARD_IN_REVIEW) >= 0) {
            // an ICBC debit card: the bank chosen decides whether it passes at once or waits for review
            String orgNo = stage == Stage.CARD_IN_REVIEW ? "01030000" : "01020000";
            AppRunner.await(AddCardModelImpl.getInstance().addBankCard(NAME, card("622202"), orgNo, "00"));
        }
        if (stage == Stage.SUPER_AUTH_IN_REVIEW) {
            AppRunner.await(UploadImageModelImpl.getInstance().uploadImage("5001", NAME, id, card("625330"), JPEG, null));
        }
        if (stage.compareTo(Stage.SUPER_AUTH) >= 0) {
            AppRunner.await(FourEleAuthModelImpl.getInstance().bankCdFourEleAuth("01", NAME, id, card("625330"), phone));
        }
        if (stage == Stage.TERMINAL) {
            terminal = "YSAF" + (10000000 + RANDOM.nextInt(90000000));
            AppRunner.await(MachineModelImpl.getInstance().saveSignatureStr("c2lnbmVk", terminal, Collections.singletonList(terminal)));
        }
        AppRunner.idle(600);
        return AppRunner.logIn(phone, PWD);
    }

    /** Taps the home grid's function with this fid. */
    static void tapFunction(MainActivity main, String fid) {
        RecyclerView rv = main.findViewById(R.id.home_rv);
        AppRunner.waitUntil("the home grid", () -> rv.getAdapter().getItemCount() > 1);
        HomeSectionMultipleAdapter adapter = (HomeSectionMultipleAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            HomeSectionMultiInfo item = adapter.getData().get(i);
            if (!item.isHeader && fid.equals(item.getHomeAppInfo().getFid())) {
                rv.scrollToPosition(i + 1);
                AppRunner.idle(50);
                tap(rv.findViewHolderForAdapterPosition(i + 1).itemView);
                return;
            }
        }
        throw new AssertionError("no function " + fid + " on the home grid");
    }

    /** A tap the app takes for a new one (its guard drops taps within half a second of the last). */
    static void tap(android.view.View view) {
        AppRunner.idle(600);
        AppRunner.click(view);
    }

    /** The dialog last shown, once it says this. */
    static AlertDialog dialog(String message) {
        AppRunner.waitUntil("a dialog saying " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(message));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void confirm(AlertDialog dialog) {
        AppRunner.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    static void toast(String text) {
        AppRunner.waitUntil("the toast " + text, () -> text.equals(AppRunner.latestToast()));
    }

    /** An 18-digit ID number with its check digit. */
    static String idNumber() {
        StringBuilder id = new StringBuilder("310104198").append(RANDOM.nextInt(10));
        while (id.length() < 17) {
            id.append(RANDOM.nextInt(10));
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return id.append("10X98765432".charAt(sum % 11)).toString();
    }

    /** A 16-digit card number under this BIN with its Luhn check digit. */
    static String card(String bin) {
        StringBuilder no = new StringBuilder(bin);
        while (no.length() < 15) {
            no.append(RANDOM.nextInt(10));
        }
        for (int check = 0; check < 10; check++) {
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
        throw new AssertionError();
    }
}
