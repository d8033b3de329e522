// Stand-in for EasyHttp (com.zhouyou.http): form fields and file parts of a multipart request.
package com.zhouyou.http.model;

import com.zhouyou.http.body.UIProgressResponseCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds fields and file parts by key, in insertion order; a repeated file key replaces the earlier
 * part here, where EasyHttp keeps a list per key.
 */
public class HttpParams {
    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();
    public final Map<String, FileWrapper> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, byte[] bytes, String fileName, UIProgressResponseCallBack responseCallBack) {
        fileParamsMap.put(key, new FileWrapper(bytes, fileName, responseCallBack));
    }

    public static class FileWrapper {
        public final byte[] bytes;
        public final String fileName;
        public final UIProgressResponseCallBack responseCallBack;

        FileWrapper(byte[] bytes, String fileName, UIProgressResponseCallBack responseCallBack) {
            this.bytes = bytes;
            this.fileName = fileName;
            this.responseCallBack = responseCallBack;
        }
    }
}
