/*
 * Connects a presenter that loads the user's credits with a view that receives the resulting
 * ExpInfo once the load succeeds.
 */
package com.gallatix.easypay.my.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.ExpInfo;

public interface CreditsContract {
    interface View extends BaseView<Presenter> {
        void getCreditsSuccess(ExpInfo exp);
    }

    interface Presenter extends BasePresenter {
        void getCredits();
    }
}
