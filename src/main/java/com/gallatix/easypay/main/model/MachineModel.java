/*
 * Declares the device requests the app sends, most keyed by a PSAM code or number. Each returns an
 * RxJava Observable that callers subscribe to for the parsed server reply.
 */
package com.gallatix.easypay.main.model;

import com.gallatix.easypay.common.bean.HelpListBean;
import com.gallatix.easypay.common.bean.MachineInfo;
import com.gallatix.easypay.common.bean.SignatureInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface MachineModel {
    Observable<SignatureInfo> saveSignatureStr(String autograph, String psamId, List<String> termNos);

    Observable<String> addDevice(String psamCode);

    Observable<List<MachineInfo>> getDeviceList();

    Observable<String> applyUnbindTerm(String psamCode);

    /**
     * The map is the whole reply body parsed as it stands.
     */
    Observable<Map<String, String>> whetherSuperAuth(String psamCode);

    Observable<String> syncMerchant(String psamNo, String feeType);

    Observable<List<HelpListBean>> getAssistContent();
}
