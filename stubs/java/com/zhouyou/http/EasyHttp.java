// Stand-in for EasyHttp (com.zhouyou.http): the client's settings and the entry to its requests.
package com.zhouyou.http;

import android.app.Application;

import com.zhouyou.http.request.PostRequest;

public final class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();
    private static Application sContext;
    private String baseUrl;
    private int retryCount = 3;
    private long readTimeOut = 60 * 1000;
    private long writeTimeOut = 60 * 1000;
    private long connectTimeout = 60 * 1000;
    private String tag;
    private boolean debug;

    public static void init(Application app) {
        sContext = app;
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    /** A request to this url; a url that is not absolute is resolved against the base url. */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public EasyHttp setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    /** Kept for the caller; HttpURLConnection has no write timeout of its own. */
    public EasyHttp setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public EasyHttp setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public EasyHttp debug(String tag, boolean debug) {
        this.tag = tag;
        this.debug = debug;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getReadTimeOut() {
        return (int) readTimeOut;
    }

    public int getConnectTimeout() {
        return (int) connectTimeout;
    }

    /** The log tag when debug logging is on, else null. */
    public String getDebugTag() {
        return debug ? (tag == null ? "EasyHttp" : tag) : null;
    }
}
