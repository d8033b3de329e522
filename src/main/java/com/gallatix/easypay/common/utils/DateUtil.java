package com.gallatix.easypay.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * A time in seconds since 1970, in the given pattern.
     */
    public static String timeStamp2Date(String seconds, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * Now, as yyyy-MM-dd HH:mm:ss.
     */
    public static String getFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
