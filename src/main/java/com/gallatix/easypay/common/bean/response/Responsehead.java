/*
 * Holds the result code, its message and the session id; all are read-only and filled by parsing.
 */
package com.gallatix.easypay.common.bean.response;

/**
 * Head of a backend reply.
 */
public class Responsehead {
    private String respCode;
    private String respMsg;
    private String sessionId;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public String getSessionId() {
        return sessionId;
    }
}
