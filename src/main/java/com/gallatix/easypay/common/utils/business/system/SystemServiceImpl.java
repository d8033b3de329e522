/*
 * Answers first-time questions from stored preferences, saving a marker on a first call so that
 * later calls report false. isOneceCome compares the saved version name with the running one.
 * isOncecGuide only checks whether a guide date was ever saved.
 */
package com.gallatix.easypay.common.utils.business.system;

import android.util.Log;

import com.gallatix.easypay.common.network.Contant;
import com.gallatix.easypay.common.utils.DateUtil;
import com.gallatix.easypay.common.utils.common.PhoneUtil;
import com.gallatix.easypay.common.utils.common.PreferenceManager;
import com.gallatix.easypay.common.utils.common.StringUtil;

/**
 * 系统业务接口实现
 */
public class SystemServiceImpl implements ISystemService {


    @Override
    public boolean isOneceCome() {
        String savedVersion = PreferenceManager.getValueByKey("onece_comein_time");
        Log.d("SystemServiceImpl",savedVersion);
        String currentVersion = PhoneUtil.getVersionName();
        if (StringUtil.isEmpty(savedVersion)) {
            //  第一次使用 - 记录标志
            PreferenceManager.save(new Object[]{"onece_comein_time", currentVersion});
            PreferenceManager.save(new Object[]{Contant.MENU_CONFIG, Boolean.valueOf(true)});
            return true;
        } else if (currentVersion.equals(savedVersion)) {//  当期步进第一次使用  只做这一次
            return false;
        } else if (!currentVersion.equals(savedVersion)) {//  版本更新 - 需要重新更新
            PreferenceManager.save(new Object[]{"onece_comein_time", currentVersion});
            PreferenceManager.save(new Object[]{Contant.MENU_CONFIG, Boolean.valueOf(true)});
            return true;
        }
        return false;
    }

    @Override
    public boolean isOncecGuide() {
        String date = PreferenceManager.getValueByKey("ONCE_COME_GUIDE");
        Log.d("SystemServiceImpl",date);
        if (StringUtil.isEmpty(date)) {
            //  第一次进入引导页
            PreferenceManager.save(new Object[]{"ONCE_COME_GUIDE", DateUtil.getFormat()});
            return true;
        }

        return false;
    }



}
