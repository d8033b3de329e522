/*
 * Declares transaction queries: a home-screen total for a psamCode and one page of transactions
 * between two dates.
 */
package com.gallatix.easypay.main.model;

import com.gallatix.easypay.common.bean.BusinessInfo;
import com.gallatix.easypay.common.bean.BusinessTopInfo;

import io.reactivex.Observable;

public interface BusinessModel {

    Observable<BusinessTopInfo> getTransHomeData(String psamCode);

    Observable<BusinessInfo> getTransList(int pageNum, String startDate, String endDate);
}
