package com.gallatix.easypay.common.utils;

/**
 * Holds the id of the session that getSecurity opened.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private String session;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
