package com.gallatix.easypay.pos;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.common.bean.SignatureInfo;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.model.FourEleAuthModelImpl;
import com.gallatix.easypay.main.model.MachineModelImpl;
import com.gallatix.easypay.my.model.AddCardModelImpl;

import java.util.Collections;

/**
 * A merchant who registered, logged in through the login screen and passed the home gates (real
 * name with ID pictures, a settlement card, super authentication) through the app's own models as
 * their screens call them, then logged in again so the app holds the new state.
 */
final class Merchant {
    static final String PASSWORD = "Pay2024ok";

    final String phone = AppRunner.newUser(PASSWORD);
    final String name = "王小明";
    final String identity = AppRunner.idNumber();
    final String debitCard = AppRunner.cardNumber("622202", 16);
    final String creditCard = AppRunner.cardNumber("625330", 16);
    MainActivity main;

    private Merchant() {
    }

    /** A new user, logged in through the login screen. */
    static Merchant loggedIn() {
        Merchant m = new Merchant();
        m.main = AppRunner.logIn(m.phone, PASSWORD);
        return m;
    }

    static Merchant certified() {
        Merchant m = loggedIn();
        AppRunner.certify(m.name, m.identity, true);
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
}
