// Stand-in for XUpdate (com.xuexiang.xupdate): downloads a file over HTTP into the apk cache folder on a background thread.
package com.xuexiang.xupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {
    private final Context context;
    private final String apkCacheDir;

    UpdateManager(Builder builder) {
        context = builder.context;
        apkCacheDir = builder.apkCacheDir;
    }

    public void download(final String downloadUrl, final OnFileDownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File dir = apkCacheDir != null ? new File(apkCacheDir)
                : context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        listener.onStart();
        Thread worker = new Thread(() -> {
            try {
                // This stub fetches the file itself with a plain HttpURLConnection, unlike
                // XUpdate, which downloads through the IUpdateHttpService it was configured with.
                HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                connection.setConnectTimeout(30 * 1000);
                connection.setReadTimeout(30 * 1000);
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("下载失败(" + code + ")");
                }
                final long total = connection.getContentLengthLong();
                String name = new URL(downloadUrl).getPath();
                name = name.substring(name.lastIndexOf('/') + 1);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("无法创建目录 " + dir);
                }
                final File file = new File(dir, name.isEmpty() ? "update.apk" : name);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            main.post(() -> listener.onProgress(percent, total));
                        }
                    }
                }
                connection.disconnect();
                main.post(() -> {
                    if (listener.onCompleted(file)) {
                        _XUpdate.startInstallApk(context, file);
                    }
                });
            } catch (final IOException e) {
                main.post(() -> listener.onError(e));
            }
        }, "XUpdate-download");
        worker.setDaemon(true);
        worker.start();
    }

    public static class Builder {
        private final Context context;
        private String apkCacheDir;

        Builder(Context context) {
            this.context = context;
        }

        public Builder apkCacheDir(String apkCacheDir) {
            this.apkCacheDir = apkCacheDir;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
