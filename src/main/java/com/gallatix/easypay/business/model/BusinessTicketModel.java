/*
 * Declares a reactive lookup that turns a bill number into a parsed BusinessTicketBean receipt.
 */
package com.gallatix.easypay.business.model;

import com.gallatix.easypay.common.bean.BusinessTicketBean;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

public interface BusinessTicketModel {

    Observable<BusinessTicketBean> getBusineeTicket(@NonNull String billNo);
}
