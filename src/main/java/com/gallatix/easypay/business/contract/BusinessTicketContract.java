/*
 * Pairs a view that receives a parsed BusinessTicketBean with a presenter that requests it by bill
 * number, both built on the shared base view and presenter types.
 */
package com.gallatix.easypay.business.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.BusinessTicketBean;

public interface BusinessTicketContract {

    interface View extends BaseView<BusinessTicketContract.Presenter> {
        void getBusineeTicketSuccess(BusinessTicketBean businessTicketBean);
    }

    interface Presenter extends BasePresenter {
        void getBusineeTicket(String billNo);
    }
}
