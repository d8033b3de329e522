/*
 * Pairs a presenter that fetches the user's bank cards with a view that receives them on success
 * as a single list of CardInfo.
 */
package com.gallatix.easypay.my.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.CardInfo;

import java.util.List;

public interface MyCardContract {
    interface View extends BaseView<Presenter> {
        void getCardListSuccess(List<CardInfo> cardInfo);
    }

    interface Presenter extends BasePresenter {
        void getBankCardList();
    }
}
