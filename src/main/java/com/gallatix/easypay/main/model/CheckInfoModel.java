/*
 * Declares account verification queries: the combined real-name and bank card audit result, the
 * super auth result, the member's merchant list, and signature PDF data for a psamId.
 */
package com.gallatix.easypay.main.model;

import com.gallatix.easypay.common.bean.AllResultInfo;
import com.gallatix.easypay.common.bean.AuditResultInfo;
import com.gallatix.easypay.common.bean.MerchantInfo;
import com.gallatix.easypay.common.bean.SignProtocolInfo;

import io.reactivex.Observable;

import java.util.List;

public interface CheckInfoModel {

    Observable<AllResultInfo> getAuditResult();

    Observable<AuditResultInfo> superAuthResult();

    Observable<List<MerchantInfo>> queryMerchantInfo();

    Observable<SignProtocolInfo> getSignaturePdf(String psamId);
}
