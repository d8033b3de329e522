// Stand-in for the app's native library gallatixJni (com.cn.gallatix.jni), in plain Java: AES under a key of its own.
package com.cn.gallatix.jni;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** encrypt gives hex of the AES-encrypted UTF-8 text; decrypt undoes it (null when the text is not such hex). */
public class gallatixJni {
    private static final SecretKeySpec KEY = new SecretKeySpec("gallatix-jni-key".getBytes(StandardCharsets.US_ASCII), "AES");

    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String hex) {
        if (hex == null || hex.length() % 32 != 0 || !hex.matches("[0-9A-Fa-f]*")) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
