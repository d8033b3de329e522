package com.gallatix.easypay.main.model;

import io.reactivex.Observable;

/**
 * Four-element bank card authentication.
 */
public interface FourEleAuthModel {
    Observable<String> bankCdFourEleAuth(String bankCd, String accountName, String certNo, String bankAccount, String mobile);
    /**
     * Overload that also sends cardId.
     */
    Observable<String> bankCdFourEleAuth(String bankCd, String accountName, String certNo, String bankAcct, String reservedPhoneNo, String cardId);
}
