package com.gallatix.easypay.common.base;

/**
 * View side of a contract: gets its presenter and the loading and error callbacks.
 */
public interface BaseView<P> extends BaseShowView {

    void setPresenter(P presenter);
}
