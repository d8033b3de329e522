/*
 * Request body for getSecurity: getFunctionName always returns "getSecurity" from a final field,
 * and createChannel stays null until setCreateChannel is called.
 */
package com.gallatix.easypay.common.bean.ejyhgetsecurity;

import com.gallatix.easypay.common.bean.request.Requestbody;

/**
 * Request body of getSecurity.
 */
public class OutPacketgetSecurityEntity extends Requestbody {
    private String createChannel;
    private final String functionName = "getSecurity";

    public void setCreateChannel(String createChannel) {
        this.createChannel = createChannel;
    }

    @Override
    public String getFunctionName() {
        return functionName;
    }
}
