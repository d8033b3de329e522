/*
 * Pairs a view that receives a receipt URL and a payment status string with a presenter that
 * requests both by transaction id.
 */
package com.gallatix.easypay.business.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;

public interface BusinessDetailContract {

    interface View extends BaseView<Presenter> {
        void getBusinessTicketSuccess(String url);

        void paymentStatus(String status);
    }

    interface Presenter extends BasePresenter {
        void getBusinessTicket(String transId);

        void paymentStatus(String transId);
    }
}
