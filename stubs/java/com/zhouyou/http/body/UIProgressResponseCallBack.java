// Stand-in for EasyHttp (com.zhouyou.http): upload progress of a file part, reported on the main thread.
package com.zhouyou.http.body;

public abstract class UIProgressResponseCallBack {
    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
