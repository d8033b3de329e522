/*
 * Declares two reactive lookups keyed by transaction id: one yields a receipt URL, the other a
 * payment status string.
 */
package com.gallatix.easypay.business.model;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

public interface BusinessModel {

    Observable<String> getTransTicket(@NonNull String transId);

    Observable<String> paymentStatus(@NonNull String transId);
}
