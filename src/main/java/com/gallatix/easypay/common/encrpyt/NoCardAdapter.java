package com.gallatix.easypay.common.encrpyt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption with the keys of the session that getSecurity opened: {pinKey, macKey}.
 * Passwords: AES (ECB, PKCS5) keyed by MD5(pinKey + phone), as upper-case hex.
 * Request bodies marked encrypted: AES keyed by MD5(macKey), as Base64.
 */
public class NoCardAdapter {
    private static final NoCardAdapter INSTANCE = new NoCardAdapter();
    private String[] keys = {"", ""};

    public static NoCardAdapter getInstance() {
        return INSTANCE;
    }

    public void updateKey(String[] keys) {
        this.keys = keys;
    }

    public NoCardEncryptEntity noCardEncrypt(String phone, String pwd) {
        byte[] data = aes(keys[0] + phone, (pwd == null ? "" : pwd).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02X", b));
        }
        return new NoCardEncryptEntity(hex.toString());
    }

    public String encryptData(String text) {
        return Base64.encodeToString(aes(keys[1], text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static byte[] aes(String key, byte[] data) {
        try {
            byte[] k = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
