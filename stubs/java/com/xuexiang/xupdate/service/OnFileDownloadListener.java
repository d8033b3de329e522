// Stand-in for XUpdate (com.xuexiang.xupdate): the steps of a download, told on the main thread.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    /** progress in percent (0-100) of total bytes; total is -1 when the server does not say. */
    void onProgress(float progress, long total);

    /** Returns true to have the downloaded file installed at once. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
