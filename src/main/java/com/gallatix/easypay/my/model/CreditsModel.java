/*
 * Declares the credit lookup as an Observable that yields the user's ExpInfo.
 */
package com.gallatix.easypay.my.model;

import com.gallatix.easypay.common.bean.ExpInfo;

import io.reactivex.Observable;

public interface CreditsModel {
    Observable<ExpInfo> getCreditList();
}
