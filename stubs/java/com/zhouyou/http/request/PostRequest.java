// Stand-in for EasyHttp (com.zhouyou.http): a POST with a JSON body or multipart form, run on a background thread.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Builds a multipart, JSON or urlencoded body from what was set and posts it over
 * HttpURLConnection on a shared daemon thread pool. A url that is not absolute is resolved against
 * the base url, and the reply or error is posted to the main thread.
 */
public class PostRequest {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "EasyHttp");
        thread.setDaemon(true);
        return thread;
    });
    private final String url;
    private final HttpParams params = new HttpParams();
    private String json;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest params(HttpParams httpParams) {
        params.urlParamsMap.putAll(httpParams.urlParamsMap);
        params.fileParamsMap.putAll(httpParams.fileParamsMap);
        return this;
    }

    /** Sends the request off the main thread; the reply body (or the failure) reaches the callback on the main thread. */
    public void execute(final SimpleCallBack<String> callBack) {
        // Nothing is returned to cancel the request with, unlike EasyHttp, whose execute returns a
        // Disposable.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            EasyHttp settings = EasyHttp.getInstance();
            for (int attempt = 0; ; attempt++) {
                try {
                    final String body = send(settings);
                    main.post(() -> callBack.onSuccess(body));
                    return;
                } catch (final ApiException e) {
                    // An HTTP error status fails at once; only I/O failures (code -1) are retried,
                    // up to the retry count more times and with no pause between attempts, unlike
                    // EasyHttp, which waits a retry delay.
                    if (e.getCode() > 0 || attempt >= settings.getRetryCount()) {
                        main.post(() -> callBack.onError(e));
                        return;
                    }
                }
            }
        });
    }

    private String send(EasyHttp settings) throws ApiException {
        String tag = settings.getDebugTag();
        try {
            URL target = url.startsWith("http://") || url.startsWith("https://")
                    ? new URL(url) : new URL(new URL(settings.getBaseUrl()), url);
            String boundary = "----EasyHttp" + System.nanoTime();
            String contentType;
            byte[] body;
            UIProgressResponseCallBack progress = null;
            if (!params.fileParamsMap.isEmpty()) {
                contentType = "multipart/form-data; boundary=" + boundary;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (Map.Entry<String, String> field : params.urlParamsMap.entrySet()) {
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                            + "\"\r\n\r\n" + field.getValue() + "\r\n");
                }
                for (Map.Entry<String, HttpParams.FileWrapper> file : params.fileParamsMap.entrySet()) {
                    HttpParams.FileWrapper part = file.getValue();
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                            + "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    out.write(part.bytes == null ? new byte[0] : part.bytes);
                    write(out, "\r\n");
                    // Progress counts the whole multipart body and goes only to the last file part
                    // that has a callback, unlike EasyHttp, which reports each file part on its
                    // own.
                    if (part.responseCallBack != null) {
                        progress = part.responseCallBack;
                    }
                }
                write(out, "--" + boundary + "--\r\n");
                body = out.toByteArray();
            } else if (json != null) {
                contentType = "application/json; charset=utf-8";
                body = json.getBytes(StandardCharsets.UTF_8);
            } else {
                contentType = "application/x-www-form-urlencoded";
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> field : params.urlParamsMap.entrySet()) {
                    form.append(form.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(field.getKey(), "UTF-8"))
                            .append('=').append(java.net.URLEncoder.encode(field.getValue(), "UTF-8"));
                }
                body = form.toString().getBytes(StandardCharsets.UTF_8);
            }
            if (tag != null) Log.d(tag, "POST " + target + " (" + body.length + " bytes)");
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            connection.setConnectTimeout(settings.getConnectTimeout());
            connection.setReadTimeout(settings.getReadTimeOut());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                Handler main = new Handler(Looper.getMainLooper());
                for (int done = 0; done < body.length; ) {
                    int n = Math.min(8192, body.length - done);
                    out.write(body, done, n);
                    done += n;
                    if (progress != null) {
                        final UIProgressResponseCallBack callBack = progress;
                        final long written = done;
                        final long total = body.length;
                        main.post(() -> callBack.onUIResponseProgress(written, total, written == total));
                    }
                }
            }
            int code = connection.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) reply.write(buffer, 0, n);
                in.close();
            }
            connection.disconnect();
            String text = new String(reply.toByteArray(), StandardCharsets.UTF_8);
            if (tag != null) Log.d(tag, "reply " + code + " from " + target + ": " + text);
            if (!ok) {
                throw new ApiException("网络请求失败(" + code + ")", code);
            }
            return text;
        } catch (IOException e) {
            if (tag != null) Log.d(tag, "POST " + url + " failed: " + e);
            throw new ApiException("网络请求失败：" + e.getMessage(), -1);
        }
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}
