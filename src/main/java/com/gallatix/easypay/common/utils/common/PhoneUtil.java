package com.gallatix.easypay.common.utils.common;

import com.blankj.utilcode.util.AppUtils;

public class PhoneUtil {

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }
}
