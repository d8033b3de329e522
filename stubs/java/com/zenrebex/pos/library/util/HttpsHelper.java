// Stand-in for the AnFu card reader SDK's HTTPS set-up before a firmware download (com.zenrebex.pos.library).
package com.zenrebex.pos.library.util;

/**
 * The firmware site is a setting that points at this machine over plain HTTP here, so there is no
 * TLS to set up: the platform's defaults stay in force.
 */
public final class HttpsHelper {

    private HttpsHelper() {
    }

    public static void init() {
        AFCharUtils.showLogD("HttpsHelper", "platform TLS defaults kept");
    }
}
