package com.gallatix.easypay.business;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.BaseEntity;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.main.activity.ElectronSignActivity;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.activity.ProtocolSignSuccessActivity;
import com.gallatix.easypay.pos.TerminalJobsTest;
import com.gallatix.easypay.pos.PosSignInfo;
import com.gallatix.easypay.pos.TransInfo;
import com.gallatix.easypay.pos.model.PosTransactionModel;
import com.gallatix.easypay.pos.model.PosTransactionModelImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Test helper for the transaction and My-tab jobs: a logged-in user, a terminal, card payments, taps. */
public final class Payments {
    public static final String PASSWORD = "Pay2024ok";
    /** A debit card of the data file's first bank. */
    public static final String CARD = "6222021234567894";
    /** The reader's e-signature: its header digits, then the points of two strokes. */
    static final String SIGNATURE = "09153000120008000050,60;80,90;-1,-1;40,100;120,70;-1,-1;";

    private Payments() {
    }

    /** The app opens on the login screen; a new user registers and logs in. */
    public static MainActivity logInNewUser() {
        return AppRunner.logIn(AppRunner.newUser(PASSWORD), PASSWORD);
    }

    /** A terminal bound and opened on the e-sign screen, with the fee type the backend gives a new terminal. */
    public static String openTerminal(String feeType) {
        String sn = "AF" + String.format("%09d", new Random().nextInt(1000000000));
        System.setProperty("stub.backend.feeType", feeType);
        try {
            ElectronSignActivity sign = AppRunner.launch(ElectronSignActivity.class, new Intent().putExtra("psamCode", sn));
            TerminalJobsTest.signOnPad(sign);
            AppRunner.tap(sign, R.id.submit_btn);
            assertEquals(ProtocolSignSuccessActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        } finally {
            System.clearProperty("stub.backend.feeType");
        }
        return sn;
    }

    /**
     * One card payment of an amount in fen, as HomeFragment's reader flow sends it: sign-in, init of a
     * swiped card, payment with the PIN block and MAC that the reader computes under the working keys
     * of the sign-in, signature.
     */
    public static String pay(String sn, String fen) throws Exception {
        PosTransactionModel pos = PosTransactionModelImpl.getInstance();
        JSONObject signIn = new JSONObject().put("sn", sn).put("memberId", GlobalData.getInstance().getMemberCode()).put("vendorCode", "07");
        PosSignInfo signed = AppRunner.await(pos.signIn(signIn)).getData();
        PosSignInfo.VirtualMchtDataBean mcht = signed.getVirtualMchtData();
        JSONArray fields = new JSONArray().put(SUtils.getFieldJo("2", CARD, -1)).put(SUtils.getFieldJo("4", fen, -1))
                .put(SUtils.getFieldJo("14", "2812", -1)).put(SUtils.getFieldJo("22", "02", -1))
                .put(SUtils.getFieldJo("35", CARD + "D28121010000", 28))
                .put(SUtils.getFieldJo("41", mcht.getTid(), -1)).put(SUtils.getFieldJo("42", mcht.getMid(), -1));
        JSONObject init = new JSONObject().put("termData", new JSONObject().put("sn", sn)).put("custTransKey", "10")
                .put("fieldList", fields).put("memberId", GlobalData.getInstance().getMemberCode()).put("mediaType", 1)
                .put("transAmt", Double.valueOf(fen) / 100).put("sn", sn).put("cardNo", CARD);
        BaseEntity<TransInfo> trans = AppRunner.await(pos.transactionInit(init));
        assertEquals(trans.getMessage(), "20", trans.getStatus());
        String transId = trans.getData().getTransId();
        PosSignInfo.PosKeyDataBean keys = signed.getPosKeyData();
        JSONObject payment = new JSONObject().put("transId", transId).put("fieldList", new JSONArray()
                .put(SUtils.getFieldJo("52", pinBlock(keys.getPinkey(), "123456", CARD), -1))
                .put(SUtils.getFieldJo("64", mac(keys.getMackey(), transId + mcht.getMid() + mcht.getTid() + fen), -1)));
        BaseEntity<?> paid = AppRunner.await(pos.payment(payment));
        assertEquals(paid.getMessage(), "20", paid.getStatus());
        JSONObject sign = new JSONObject().put("transId", transId).put("signDataStr", SIGNATURE);
        assertEquals("20", AppRunner.await(pos.uploadSign(sign)).getStatus());
        return transId;
    }

    /** ISO 9564 format 0 PIN block under the double-length PIN key, as the reader's keypad gives it. */
    private static String pinBlock(String keyHex, String pin, String pan) throws Exception {
        String digits = pan.substring(pan.length() - 13, pan.length() - 1);
        byte[] block = hex(String.format("%02d%s", pin.length(), pin) + "FFFFFFFFFFFFFFFF".substring(pin.length() + 2));
        byte[] panBlock = hex("0000" + digits);
        for (int i = 0; i < 8; i++) {
            block[i] ^= panBlock[i];
        }
        byte[] key = Arrays.copyOf(hex(keyHex), 24);
        System.arraycopy(key, 0, key, 16, 8);
        Cipher des3 = Cipher.getInstance("DESede/ECB/NoPadding");
        des3.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
        return unhex(des3.doFinal(block));
    }

    /** ANSI X9.19 MAC under the double-length MAC key, as the reader computes it. */
    private static String mac(String keyHex, String data) throws Exception {
        byte[] key = hex(keyHex);
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        Cipher cbc = Cipher.getInstance("DES/CBC/NoPadding");
        cbc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"), new IvParameterSpec(new byte[8]));
        byte[] chain = cbc.doFinal(Arrays.copyOf(bytes, (bytes.length + 7) / 8 * 8));
        Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 8, 8, "DES"));
        byte[] mac = des.doFinal(Arrays.copyOfRange(chain, chain.length - 8, chain.length));
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"));
        return unhex(des.doFinal(mac));
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String unhex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }

    /** Taps a date field, turns the picker's wheels to the day and confirms. */
    static void pick(Activity activity, int dateField, int daysFromToday) {
        AppRunner.tap(activity, dateField);
        View picker = AppRunner.latestDialog().getWindow().getDecorView();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        AppRunner.find(picker, DatePicker.class, null).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        AppRunner.click(AppRunner.find(picker, "确定"));
    }
}
