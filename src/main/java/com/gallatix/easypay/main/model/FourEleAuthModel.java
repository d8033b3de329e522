/*
 * Declares bankCdFourEleAuth with two overloads taking scene, name, identity, creditCard and
 * mobile as strings; each returns an Observable of String.
 */
package com.gallatix.easypay.main.model;

import io.reactivex.Observable;

public interface FourEleAuthModel {
    Observable<String> bankCdFourEleAuth(String scene, String name, String identity, String creditCard, String mobile);
    /**
     * Overload that also sends imageType, given first.
     */
    Observable<String> bankCdFourEleAuth(String imageType, String scene, String name, String identity, String creditCard, String mobile);
}
