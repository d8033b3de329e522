package com.gallatix.easypay.main.model;

import com.gallatix.easypay.common.bean.rate.ReteListInfo;

import io.reactivex.Observable;

/**
 * Declares a single call that fetches the merchant's rate list as an Observable.
 */
public interface RateModel {

    Observable<ReteListInfo> merchantRateShow();

}
