package com.gallatix.easypay.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.model.FourEleAuthModelImpl;
import com.gallatix.easypay.main.model.MerchantUpgradeModelImpl;
import com.gallatix.easypay.my.model.AddCardModelImpl;

import org.json.JSONObject;

/** What the card and merchant tests share: a user at a given stage, set up through the app's own models. */
final class Steps {
    static final String PASSWORD = "Pay2024ok";
    static final String NAME = "王小明";

    private Steps() {
    }

    /** A fresh install, whose reviewer works on nothing yet. */
    static void start() throws Exception {
        AppRunner.freshInstall();
        reviewer("");
    }

    /** A registered user, logged in through the login screen, real-named as the real-name screens do it. */
    static MainActivity realNamedUser() {
        String phone = AppRunner.newUser(PASSWORD);
        AppRunner.logIn(phone, PASSWORD);
        AppRunner.certify(NAME, AppRunner.idNumber(), true);
        return AppRunner.logIn(phone, PASSWORD);
    }

    /** The settlement card of the latest merchant(). */
    static String card;

    /** A real-named user with an approved settlement card (ICBC debit) and super authentication. */
    static MainActivity merchant() {
        realNamedUser();
        String phone = GlobalData.getInstance().getLoginId();
        card = AppRunner.cardNumber("622202", 19);
        AppRunner.await(AddCardModelImpl.getInstance().addBankCard(NAME, card, "01020000", "00"));
        AppRunner.await(FourEleAuthModelImpl.getInstance().bankCdFourEleAuth("01", NAME, GlobalData.getInstance().getUserInfo().getIdentity(),
                AppRunner.cardNumber("625330", 16), phone));
        return AppRunner.logIn(phone, PASSWORD);
    }

    /**
     * An upgrade application as the upgrade screen sends it (legal person's account: the settlement
     * card at an ICBC branch in Shanghai), its pictures uploaded first.
     */
    static void applyForUpgrade(String licenseNo, String bankCode) throws Exception {
        byte[] photo = AppRunner.photo();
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

    /** Confirms the option picker (com.bigkoo.pickerview) on the options it shows. */
    static void confirmPicker() {
        Dialog picker = AppRunner.latestDialog();
        android.view.ViewGroup bar = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        AppRunner.click(((android.view.ViewGroup) bar.getChildAt(0)).getChildAt(2));
    }

    /** The list's row that shows this text. */
    static View row(android.support.v7.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ":\n" + AppRunner.dump(list));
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
