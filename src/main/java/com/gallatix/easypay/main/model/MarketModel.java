/*
 * Declares the two market requests, each answered with a String Observable.
 */
package com.gallatix.easypay.main.model;

import io.reactivex.Observable;

public interface MarketModel {
    Observable<String> queryMccInfo();
    Observable<String> focusIndustry(String province, String city, String mccId);
}
