package com.gallatix.easypay.main;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.common.model.UploadImageModelImpl;
import com.gallatix.easypay.login.model.LoginModelImpl;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.model.FourEleAuthModelImpl;
import com.gallatix.easypay.main.model.MachineModelImpl;
import com.gallatix.easypay.my.model.AddCardModelImpl;

import java.util.Collections;
import java.util.Random;

/**
 * Test helpers of the home jobs: users brought to a gate's state through the app's own models (as
 * the real-name, card, super-authentication and terminal screens call them).
 */
final class Jobs {
    static final String PWD = "Pay2024ok";
    static final String NAME = "张三";
    private static final Random RANDOM = new Random();
    /** The serial of the terminal the last user of stage TERMINAL bound. */
    static String terminal;

    /** Where the user stands: real name, settlement card, super authentication, terminal. */
    enum Stage { FRESH, REAL_NAME_IN_REVIEW, REAL_NAME, CARD_IN_REVIEW, CARD, SUPER_AUTH_IN_REVIEW, SUPER_AUTH, TERMINAL }

    private Jobs() {
    }

    /** A new user brought to the stage, then logged in on the login screen. */
    static MainActivity user(Stage stage) {
        String phone = AppRunner.newUser(PWD);
        AppRunner.await(LoginModelImpl.getInstance().getSecurity());
        AppRunner.await(LoginModelImpl.getInstance().login(phone, PWD));
        String id = AppRunner.idNumber();
        if (stage.compareTo(Stage.REAL_NAME_IN_REVIEW) >= 0) {
            AppRunner.certify(NAME, id, stage != Stage.REAL_NAME_IN_REVIEW);
        }
        if (stage.compareTo(Stage.CARD_IN_REVIEW) >= 0) {
            // an ICBC debit card: the bank chosen decides whether it passes at once or waits for review
            String orgNo = stage == Stage.CARD_IN_REVIEW ? "01030000" : "01020000";
            AppRunner.await(AddCardModelImpl.getInstance().addBankCard(NAME, AppRunner.cardNumber("622202", 16), orgNo, "00"));
        }
        if (stage == Stage.SUPER_AUTH_IN_REVIEW) {
            AppRunner.await(UploadImageModelImpl.getInstance().uploadImage("5001", NAME, id, AppRunner.cardNumber("625330", 16), AppRunner.photo(), null));
        }
        if (stage.compareTo(Stage.SUPER_AUTH) >= 0) {
            AppRunner.await(FourEleAuthModelImpl.getInstance().bankCdFourEleAuth("01", NAME, id, AppRunner.cardNumber("625330", 16), phone));
        }
        if (stage == Stage.TERMINAL) {
            terminal = "YSAF" + (10000000 + RANDOM.nextInt(90000000));
            AppRunner.await(MachineModelImpl.getInstance().saveSignatureStr("c2lnbmVk", terminal, Collections.singletonList(terminal)));
        }
        return AppRunner.logIn(phone, PWD);
    }
}
