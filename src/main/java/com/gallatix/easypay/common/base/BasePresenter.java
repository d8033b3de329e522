package com.gallatix.easypay.common.base;

/**
 * Presenter side of a contract; unSubscribe drops the pending requests.
 */
public interface BasePresenter {

    void subscribe();

    void unSubscribe();
}
