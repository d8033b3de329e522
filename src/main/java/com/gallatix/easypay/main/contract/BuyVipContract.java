/*
 * Pairs a Presenter that buys or cancels a VIP purchase with a View whose two methods each take a
 * String result.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;

public interface BuyVipContract {

    interface View extends BaseView<Presenter>{

        void vipBuySuccess(String result);

        void vipBuyCancel(String result);
    }

    interface Presenter extends BasePresenter {

        void vipBuy(String vipTemplateId, String activeType);

        void VipBuyCancel(String activeType);
    }

}
