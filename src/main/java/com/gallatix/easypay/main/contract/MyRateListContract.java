/*
 * Pairs one no-argument Presenter request for the rate list with a View method taking the
 * resulting ReteListInfo.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.rate.ReteListInfo;

public interface MyRateListContract {

    interface View extends BaseView<Presenter>{

        void getMyRateListSuccess(ReteListInfo info);
    }

    interface Presenter extends BasePresenter {

        void getMyRateList();
    }

}
