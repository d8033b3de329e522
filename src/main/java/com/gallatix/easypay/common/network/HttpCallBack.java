package com.gallatix.easypay.common.network;

/**
 * Result of a NetworkManger request: the reply body as JSON text, or the server's code and message.
 */
public interface HttpCallBack {

    void onSuccess(String json);

    void onError(String code, String msg);
}
