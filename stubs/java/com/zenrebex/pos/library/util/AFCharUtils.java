// Stand-in for the AnFu card reader SDK's byte, hex, TLV and log helpers (com.zenrebex.pos.library).
package com.zenrebex.pos.library.util;

import android.util.Log;

import com.zenrebex.pos.library.model.TLVModel;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AFCharUtils {

    private AFCharUtils() {
    }

    public static void showLogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void showLogI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void showLogW(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void showLogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static byte[] hexString2ByteArray(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Upper-case hex of the bytes; "" for null. */
    public static String showResult16Str(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static char byte2char(byte b) {
        return (char) (b & 0xff);
    }

    /** One byte per char (the char's low eight bits). */
    public static byte[] StringToByteArray(String s) {
        byte[] bytes = new byte[s.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) s.charAt(i);
        }
        return bytes;
    }

    public static char[] ByteToCharArray(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            chars[i] = byte2char(bytes[i]);
        }
        return chars;
    }

    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** True when the chars XOR to zero, i.e. the last char is the LRC of the ones before it. */
    public static boolean checkOutStr_XOR(String s) {
        int lrc = 0;
        for (int i = 0; i < s.length(); i++) {
            lrc ^= s.charAt(i);
        }
        return s.length() > 0 && lrc == 0;
    }

    /** An amount in fen ("1050") or yuan ("10.50") as the twelve digits of EMV tag 9F02. */
    public static String dealMoneyStr(String money) {
        String fen = new BigDecimal(money.trim()).movePointRight(money.contains(".") ? 2 : 0)
                .setScale(0, RoundingMode.HALF_UP).toPlainString();
        StringBuilder sb = new StringBuilder(fen);
        while (sb.length() < 12) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /** BER-TLV list of the bytes (values as hex), or null when there is none or it is malformed. */
    public static ArrayList<TLVModel> praseTLVStr(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        ArrayList<TLVModel> list = new ArrayList<>();
        int i = 0;
        try {
            while (i < bytes.length) {
                int start = i;
                if ((bytes[i++] & 0x1f) == 0x1f) {
                    while ((bytes[i++] & 0x80) != 0) {
                        // further tag bytes
                    }
                }
                String tag = showResult16Str(java.util.Arrays.copyOfRange(bytes, start, i));
                int length = bytes[i++] & 0xff;
                if (length > 0x80) {
                    int count = length & 0x7f;
                    length = 0;
                    while (count-- > 0) {
                        length = (length << 8) | (bytes[i++] & 0xff);
                    }
                }
                if (i + length > bytes.length) {
                    return null;
                }
                list.add(new TLVModel(tag, showResult16Str(java.util.Arrays.copyOfRange(bytes, i, i + length))));
                i += length;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
        return list;
    }

    /**
     * Tag to value: mode 2 keeps the value as hex, mode 1 decodes it as GBK text, mode 0 gives one
     * char per byte. An absent list gives an empty map.
     */
    public static Map<String, String> list2Map(ArrayList<TLVModel> list, int mode) {
        Map<String, String> map = new HashMap<>();
        if (list == null) {
            return map;
        }
        for (TLVModel model : list) {
            String value = model.getValue();
            if (mode == 0) {
                value = new String(ByteToCharArray(hexString2ByteArray(value)));
            } else if (mode == 1) {
                try {
                    value = new String(hexString2ByteArray(value), "GBK");
                } catch (UnsupportedEncodingException e) {
                    value = new String(ByteToCharArray(hexString2ByteArray(value)));
                }
            }
            map.put(model.getTag(), value);
        }
        return map;
    }
}
