package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;

public interface BuyVipContract {

    interface View extends BaseView<Presenter>{

        void vipBuySuccess(String result);

        void vipBuyCancel(String result);
    }

    interface Presenter extends BasePresenter {

        void vipBuy(String certification, String androidpay);

        /**
         * This capitalised name differs from the View's vipBuyCancel, and renaming one does not
         * rename the other.
         */
        void VipBuyCancel(String stringExtra);
    }

}
