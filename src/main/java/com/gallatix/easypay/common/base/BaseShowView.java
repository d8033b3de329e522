/*
 * Declares the loading and error callbacks that presenters call on their views around each
 * request.
 */
package com.gallatix.easypay.common.base;

public interface  BaseShowView {

    void showLoading();

    void dismissLoading();

    void showError(String errorMsg);
}
