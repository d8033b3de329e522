package com.gallatix.easypay.common.utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.global.UserAuthUtils;

/**
 * Whether super authentication is hidden, and what a user who lacks it is told.
 */
public class SuperCerticationUtils {

    public static boolean isHideSuperCertication() {
        return "1".equals(UserAuthUtils.getSuperCertification());
    }

    /**
     * With super authentication hidden, binding a card takes its place.
     */
    public static String getNotCertified() {
        return isHideSuperCertication() ? "您还未绑定银行卡，请先绑定银行卡"
                : ValueUtil.getString(R.string.please_super_authentication);
    }
}
