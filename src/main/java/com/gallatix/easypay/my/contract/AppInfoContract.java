/*
 * Links a presenter that requests an upgrade check for a given app type with a view that receives
 * the resulting AppInfo.
 */
package com.gallatix.easypay.my.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.AppInfo;

public interface AppInfoContract {
    interface View extends BaseView<Presenter> {
        void apkUpgradeSuccess(AppInfo appInfo);
    }

    interface Presenter extends BasePresenter {
        void apkUpgrade(String appType);
    }
}
