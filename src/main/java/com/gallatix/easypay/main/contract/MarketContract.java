/*
 * Pairs the Presenter's market list and follow requests with View methods taking the list and a
 * result string.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.MarketInfo;

import java.util.List;

public interface MarketContract {

    interface View extends BaseView<Presenter>{

        void getMarketListSuccess(List<MarketInfo> marketList, String city, String province);

        void attentionMarketSuccess(String result);
    }

    interface Presenter extends BasePresenter {

        void getMarketList();

        /**
         * Province comes before city here, but getMarketListSuccess passes city before province.
         */
        void attentionMarket(String province, String city, String mccId);
    }

}
