/*
 * Pairs a view and a presenter for merchant information: the presenter's getMerchantInfo asks for
 * it, and the view receives the BossInfo in getMerchantInfoSuccess.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.BossInfo;

public interface MerchantInfoContract {

    interface View extends BaseView<Presenter> {

        void getMerchantInfoSuccess(BossInfo bossInfo);
    }

    interface Presenter extends BasePresenter {

        void getMerchantInfo();
    }
}
