package com.gallatix.easypay.common.bean;

import java.io.Serializable;

/**
 * Reply of the card-payment service: status, message and the data of the call.
 */
public class BaseEntity<T> implements Serializable {
    private String status;
    private String message;
    private T data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
