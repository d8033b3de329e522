package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.MarketInfo;

import java.util.List;

public interface MarketContract {

    interface View extends BaseView<Presenter>{

        /**
         * Paging values arrive as Strings, so callers must parse them before any numeric
         * comparison.
         */
        void getMarketListSuccess(List<MarketInfo> marketList, String pageNo, String totalPages);

        void attentionMarketSuccess(String result);
    }

    interface Presenter extends BasePresenter {

        void getMarketList();

        void attentionMarket(String MarketId, String MarketMerchantNo, String status);
    }

}
