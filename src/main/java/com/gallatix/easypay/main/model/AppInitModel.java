/*
 * Declares the two startup requests, app initialisation and merchant initialisation data, each
 * delivered as an RxJava Observable.
 */
package com.gallatix.easypay.main.model;

import com.gallatix.easypay.common.bean.AppInitInfo;
import com.gallatix.easypay.common.bean.MerchantinitBean;

import io.reactivex.Observable;

public interface AppInitModel {

    Observable<AppInitInfo> appInit();

    Observable<MerchantinitBean> getInitializationInformation();
}
