package com.gallatix.easypay.common.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Values kept across starts in the app's "preference" SharedPreferences, each with its own type
 * (String, Long, Integer, Boolean, Float).
 */
public class PreferenceManager {

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Pairs of key and value: {key1, value1, key2, value2, ...}.
     */
    public static void save(Object[] keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            save(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
    }

    public static Object get(String key, Object def) {
        Object value = sp().getAll().get(key);
        return value == null ? def : value;
    }

    public static String getValueByKey(String key) {
        return String.valueOf(get(key, ""));
    }
}
