package com.gallatix.easypay.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.Button;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.model.UploadImageModelImpl;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.model.FourEleAuthModelImpl;
import com.gallatix.easypay.main.model.MerchantUpgradeModelImpl;
import com.gallatix.easypay.main.model.RealNameModelImpl;
import com.gallatix.easypay.my.model.AddCardModelImpl;
import com.zhihu.matisse.ui.MatisseActivity;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

/** What the card and merchant tests share: a user at a given stage, set up through the app's own models. */
final class Steps {
    static final String PASSWORD = "Pay2024ok";
    static final String NAME = "王小明";
    private static final Random RANDOM = new Random();
    private static int tests;

    private Steps() {
    }

    /** The backend, the permissions the user allows and the location fix the splash screen would have taken. */
    static void start() throws Exception {
        AppRunner.startBackend();
        AppRunner.allowPermissions();
        // each test's clock starts again at 0, while SUtils.isFastClick keeps the time of the last
        // tap of the tests before: the clock moves past them (a day a test), or taps are dropped
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofDays(++tests));
        com.gallatix.easypay.common.bean.LocationInfo location = new com.gallatix.easypay.common.bean.LocationInfo();
        location.setProvince("上海市");
        location.setCity("上海市");
        location.setZone("徐汇区");
        location.setAddress("上海市徐汇区漕溪北路1号");
        location.setLatitude(31.19);
        location.setLongitude(121.43);
        GlobalData.getInstance().setLocationInfo(location);
        GlobalData.getInstance().resetUserLogInfo(); // a new run of the app: no user from a test before
        reviewer("");
    }

    /** A valid 18-digit ID number no one has used yet. */
    static String idNumber() {
        String base = "310104" + (1970 + RANDOM.nextInt(30)) + "0" + (1 + RANDOM.nextInt(9)) + (10 + RANDOM.nextInt(18))
                + String.format("%03d", RANDOM.nextInt(1000));
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (base.charAt(i) - '0') * weights[i];
        }
        return base + "10X98765432".charAt(sum % 11);
    }

    /** A card number of the bank's BIN that passes the Luhn check. */
    static String cardNumber(String bin, int length) {
        StringBuilder no = new StringBuilder(bin);
        while (no.length() < length - 1) {
            no.append(RANDOM.nextInt(10));
        }
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return no.append((10 - sum % 10) % 10).toString();
    }

    /** A picture file the image picker hands back (System property matisse.pick). */
    static String picture() {
        try {
            File file = File.createTempFile("photo", ".png");
            file.deleteOnExit();
            BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics pen = image.getGraphics();
            pen.setColor(Color.ORANGE);
            pen.fillRect(8, 8, 40, 20);
            ImageIO.write(image, "png", file);
            return file.getPath();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A registered user, logged in through the login screen, real-named as the real-name screens do it. */
    static MainActivity realNamedUser() throws Exception {
        String phone = AppRunner.newUser(PASSWORD);
        AppRunner.logIn(phone, PASSWORD);
        byte[] photo = java.nio.file.Files.readAllBytes(new File(picture()).toPath());
        for (String type : new String[]{"2001", "2002", "2004"}) {
            AppRunner.await(UploadImageModelImpl.getInstance().uploadImage(type, photo, null));
        }
        JSONObject cert = new JSONObject().put("realName", NAME).put("identyCode", idNumber())
                .put("identyExpire", "20350101").put("authChannel", "sand");
        AppRunner.await(RealNameModelImpl.getInstance().addCertification(cert));
        return AppRunner.logIn(phone, PASSWORD);
    }

    /** The settlement card of the latest merchant(). */
    static String card;

    /** A real-named user with an approved settlement card (ICBC debit) and super authentication. */
    static MainActivity merchant() throws Exception {
        realNamedUser();
        String phone = GlobalData.getInstance().getLoginId();
        card = cardNumber("622202", 19);
        AppRunner.await(AddCardModelImpl.getInstance().addBankCard(NAME, card, "01020000", "00"));
        AppRunner.await(FourEleAuthModelImpl.getInstance().bankCdFourEleAuth("01", NAME, GlobalData.getInstance().getUserInfo().getIdentity(),
                cardNumber("625330", 16), phone));
        return AppRunner.logIn(phone, PASSWORD);
    }

    /**
     * An upgrade application as the upgrade screen sends it (legal person's account: the settlement
     * card at an ICBC branch in Shanghai), its pictures uploaded first.
     */
    static void applyForUpgrade(String licenseNo, String bankCode) throws Exception {
        byte[] photo = java.nio.file.Files.readAllBytes(new File(picture()).toPath());
        JSONObject data = new JSONObject().put("merchantType", "2").put("merchantName", "小明便利店").put("licenseNo", licenseNo)
                .put("province", "上海市").put("city", "上海市").put("addressDetail", "漕溪北路1号").put("actualAddress", "漕溪北路1号")
                .put("legalName", NAME).put("legalPhone", GlobalData.getInstance().getLoginId())
                .put("legalCard", GlobalData.getInstance().getUserInfo().getIdentity()).put("settlementType", "2")
                .put("settlementName", NAME).put("settlementAccount", card).put("settlementBankName", "中国工商银行")
                .put("settlementBankCode", bankCode).put("settlementBankProvice", "上海市").put("settlementProviceCode", "310000")
                .put("settlementBankCity", "上海市").put("settlementCityCode", "310100").put("settlementBranchBank", "中国工商银行上海市徐汇支行")
                .put("settlementAreaCode", "102290002016").put("settlementPhone", "13800001111");
        for (String key : "legalCardFront legalCardReverse licenseImage licence doorHead checkstand businessAddress houseNo protocol settlemenBankFront certificate".split(" ")) {
            data.put(key, AppRunner.await(MerchantUpgradeModelImpl.getInstance().uploadImage("8001", photo, null)));
        }
        AppRunner.await(MerchantUpgradeModelImpl.getInstance().SaveProtocolInformation(data.toString()));
    }

    /** The review stages the backend's reviewer works on ("first", "final"; "" none). */
    static void reviewer(String stages) {
        System.setProperty("stub.backend.review", stages);
    }

    static void tab(MainActivity main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        AppRunner.idle(300);
    }

    /** Taps the home screen's function of this fid, as the user taps it in the grid. */
    @SuppressWarnings("unchecked")
    static void function(MainActivity main, String fid) {
        android.support.v7.widget.RecyclerView grid = main.findViewById(R.id.home_rv);
        com.chad.library.adapter.base.BaseQuickAdapter<Object, ?> adapter =
                (com.chad.library.adapter.base.BaseQuickAdapter<Object, ?>) grid.getAdapter();
        int[] position = {-1};
        AppRunner.waitUntil("the function " + fid, () -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                com.gallatix.easypay.common.bean.HomeSectionMultiInfo item =
                        (com.gallatix.easypay.common.bean.HomeSectionMultiInfo) adapter.getData().get(i);
                if (!item.isHeader && fid.equals(item.getHomeAppInfo().getFid())) {
                    position[0] = i + adapter.getHeaderLayoutCount();
                }
            }
            return position[0] >= 0;
        });
        grid.scrollToPosition(position[0]);
        AppRunner.idle(100);
        tap(grid.findViewHolderForAdapterPosition(position[0]).itemView);
        AppRunner.idle(300);
    }

    /** Confirms the option picker (com.bigkoo.pickerview) on the options it shows. */
    static void confirmPicker() {
        Dialog picker = AppRunner.latestDialog();
        android.view.ViewGroup bar = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        AppRunner.click(((android.view.ViewGroup) bar.getChildAt(0)).getChildAt(2));
    }

    /** The dialog the app shows with this text, once it shows. */
    static Dialog dialog(String text) {
        AppRunner.waitUntil("a dialog with " + text, () -> AppRunner.latestDialog() != null && AppRunner.latestDialog().isShowing()
                && shown(AppRunner.latestDialog()).contains(text));
        return AppRunner.latestDialog();
    }

    /** Taps the positive button of the dialog with this text. */
    static void confirm(String text) {
        Button ok = ((android.app.AlertDialog) dialog(text)).getButton(DialogInterface.BUTTON_POSITIVE);
        AppRunner.click(ok);
    }

    /** Waits for the app's toast with this text. */
    static void toast(String text) {
        AppRunner.waitUntil("the toast " + text, () -> text.equals(AppRunner.latestToast()));
    }

    /** The picker the app started returns the picture, and the caller gets it. */
    static void pickPicture(Activity caller) {
        System.setProperty("matisse.pick", picture());
        Intent request = AppRunner.nextStarted();
        MatisseActivity picker = org.robolectric.Robolectric.buildActivity(MatisseActivity.class, request).setup().get();
        AppRunner.returnResult(caller, request, picker);
    }

    /** The view showing exactly this text. */
    static View find(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list's row that shows this text. */
    static View row(android.support.v7.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ":\n" + AppRunner.dump(list));
    }

    static String shown(Dialog dialog) {
        return AppRunner.shownText(dialog.getWindow().getDecorView());
    }

    static String shown(Activity activity) {
        return AppRunner.shownText(activity.getWindow().getDecorView());
    }

    /** A tap, after the half second (of the app's clock) that SUtils.isFastClick wants between two taps. */
    static void tap(View view) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(550, java.util.concurrent.TimeUnit.MILLISECONDS);
        AppRunner.click(view);
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The next screen the app starts, brought up; its controller ends it later as the system would. */
    static <T extends Activity> org.robolectric.android.controller.ActivityController<T> screen(Class<T> cls) {
        Intent intent = AppRunner.nextStarted();
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getName() + " but the app started " + intent);
        }
        org.robolectric.android.controller.ActivityController<T> screen = org.robolectric.Robolectric.buildActivity(cls, intent).setup();
        AppRunner.idle(50);
        return screen;
    }

    /** The finished screen goes away (its onDestroy runs). */
    static void close(org.robolectric.android.controller.ActivityController<?> screen) {
        screen.get().finish();
        screen.pause().stop().destroy();
        AppRunner.idle(300);
    }
}
