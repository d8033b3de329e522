package com.gallatix.easypay.common.bean.request;

/**
 * Body of a request packet; each packet names the backend method it calls.
 */
public abstract class Requestbody {

    public abstract String getFunctionName();
}
