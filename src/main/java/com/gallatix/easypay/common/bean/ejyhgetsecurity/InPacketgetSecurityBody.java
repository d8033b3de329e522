package com.gallatix.easypay.common.bean.ejyhgetsecurity;

/**
 * Body of the getSecurity reply: the session's keys, and the session id NetworkManger copies in
 * from the reply head.
 */
public class InPacketgetSecurityBody {
    private String macKey;
    private String pinKey;
    private String sessionId;

    public String getMacKey() {
        return macKey;
    }

    public String getPinKey() {
        return pinKey;
    }

    public String getSessionId() {
        return sessionId;
    }
}
