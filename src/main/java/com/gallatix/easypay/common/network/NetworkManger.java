/*
 * Wraps EasyHttp as a lazily created singleton for the app's JSON calls to its backend. init must
 * run first: it sets up the shared EasyHttp client with the base URL, the timeouts and the
 * no-retry setting that later posts rely on. Each post method checks connectivity, builds a
 * request through RequestUtils and posts it, then hands the outcome to the caller's HttpCallBack.
 * Most of them read respCode and respMsg from the reply's responsehead, passing the body on "200"
 * and the code and message otherwise. One path reacts to "403" by showing a dialog and sending the
 * user back to the login screen.
 */
package com.gallatix.easypay.common.network;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.global.Constants;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.utils.RequestUtils;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.login.activity.LoginActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManger {


    /**
     * Created at most once per process by getInstance, and null until the first call.
     */
    private static NetworkManger mInstance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both saw null from each creating one.
     */
    public static NetworkManger getInstance(){
        if (mInstance == null){
            synchronized (NetworkManger.class){
                if (mInstance == null){
                    mInstance = new NetworkManger();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must be called with the Application before any post. A base URL stored under the
     * SharedPreferences key SERVICE_ROOT_PATH overrides Constants.BASE_SERVER_URL, and an empty or
     * missing stored value falls back to the constant.
     */
    public void init(Application app){
        EasyHttp.init(app);
        String serviceRootPath = SPUtils.getInstance().getString("SERVICE_ROOT_PATH");
        // A retry count of 0 means a failed call goes straight to onError. Each timeout is 30 *
        // 1000 ms, that is 30 seconds, and debug logging is tagged with the package name.
        EasyHttp.getInstance()
                .setBaseUrl(ObjectUtils.isEmpty(serviceRootPath) ? Constants.BASE_SERVER_URL : serviceRootPath)
                .setRetryCount(0)
                .setReadTimeOut(30 * 1000)
                .setWriteTimeOut(30 * 1000)
                .setConnectTimeout(30 * 1000)
                .debug(AppUtils.getAppPackageName(), true);
    }

    //  没有进行协议加密
    public void postRequest(String methodStr, JSONObject object, HttpCallBack callBack) {
        // Runs the same flow as the four-argument overload, with isEncrypt set to false.
        postRequest(methodStr, object, false, callBack);
    }

    /**
     * Builds a head from methodStr and object, and RequestUtils.makeFullRequest joins it with
     * object, receiving isEncrypt. The result is converted with getWholeData and posted to
     * getBackgroundUrl. onSuccess runs only for respCode "200", and "403" calls neither callback
     * method.
     */
    public void postRequest(final String methodStr, JSONObject object, boolean isEncrypt, final HttpCallBack callBack){

        // Fails fast when offline: onError("-1", ...) is called synchronously on the caller's
        // thread and nothing is sent.
        if (!NetworkUtils.isConnected()) {
            callBack.onError("-1", "网络连接失败");
            return;
        }
        final String requestStr = RequestUtils.makeFullRequest(RequestUtils.makeRequestHead(methodStr, object), object, isEncrypt).toString();

        LogUtils.i("请求方法：--- " + methodStr,"请求报文加密前数据：", requestStr);
        final String postData = RequestUtils.getWholeData(requestStr);
        EasyHttp.post(getBackgroundUrl())
                .upJson(postData)
                .execute(new SimpleCallBack<String>(){
                    @Override
                    public void onError(ApiException e) {
                        // Failures reported by the library use the fixed code "-1" with the
                        // exception message, the same code as the offline case.
                        callBack.onError("-1", e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        try{
                            // The raw reply goes through RequestUtils.wholeEncryptData before
                            // parsing. The result must be a JSON object holding responsehead,
                            // otherwise the catch below reports onError("-1", ...).
                            String decData = RequestUtils.wholeEncryptData(s);
                            LogUtils.i("请求方法：--- " + methodStr, "后台解密后的数据：---- ", decData);
                            JSONObject bodyObject;
                            JSONObject justObject = new JSONObject(decData);
                            // A reply without responsebody still yields an object, {"result":""},
                            // so the sessionId copy and onSuccess always have a body to carry.
                            if (justObject.has("responsebody")){
                                bodyObject = justObject.getJSONObject("responsebody");
                            } else {
                                bodyObject = new  JSONObject("{\"result\":\"\"}");
                            }
                            // getJSONObject throws when responsehead is absent or is not an
                            // object, which lands in the catch.
                            JSONObject responseHead = justObject.getJSONObject("responsehead");
                            final String respCode = JsonUtils.getString(responseHead, "respCode");
                            final String respMsg = JsonUtils.getString(responseHead, "respMsg");
                            // A non-empty sessionId from the head is copied into the body so the
                            // caller sees it beside the payload. An empty one is dropped.
                            if (responseHead.has("sessionId")){
                                String sessionID = JsonUtils.getString(responseHead, "sessionId");
                                if (!ObjectUtils.isEmpty(sessionID)){
                                    bodyObject.put("sessionId", sessionID);
                                }
                            }
                            // Worked case: a head with respCode "200" and sessionId "s1", plus a
                            // body {"a":1}, makes onSuccess receive {"a":1,"sessionId":"s1"}.
                            if ("200".equals(respCode)){
                                callBack.onSuccess(bodyObject.toString());
                            } else if ("403".equals(respCode) ) {
                                SUiUtils.showOnlyOkDialog(
                                        BaseActivity.mInstance,
                                        "温馨提示",
                                        respMsg,
                                        "确认",
                                        new SDialogClickListener() {
                                            @Override
                                            public void onPositiveClick() {
                                                safeOut(BaseActivity.mInstance);
                                            }

                                            @Override
                                            public void onNegativeClick() {

                                            }
                                        });
                            } else {
                                // Any other code is passed through unchanged as onError(respCode,
                                // respMsg).
                                callBack.onError(respCode, respMsg);
                            }
                        } catch (JSONException ex){
                            ex.printStackTrace();
                            callBack.onError("-1", ex.getMessage());
                        }

                    }
                });


    }


    // 特殊Ocr文件请求接口
    public void postOcrRequest(final String methodStr, JSONObject object, boolean isEncrypt, final HttpCallBack callBack){

        if (!NetworkUtils.isConnected()) {
            callBack.onError("-1", "网络连接失败");
            return;
        }
        // outTradeNo is optional. When it is absent, getString throws, the empty catch swallows
        // the exception and tradeNum stays null for makeRequestOcrHead.
        String tradeNum =null;
        try{
          tradeNum = object.getString("outTradeNo");
        } catch (Exception e) {
        }
        // Unlike postRequest, the OCR-specific builders make the request, and it is posted as-is
        // without getWholeData. It goes to a URL built from Constants.OCR_SERVER_URL, and
        // methodStr is used only for logging.
        final String requestStr = RequestUtils.makeFullOcrRequest(RequestUtils.makeRequestOcrHead(tradeNum), object, isEncrypt).toString();

       Log.d("TAG", "上送数据:" + requestStr);
        EasyHttp.post(Constants.OCR_SERVER_URL + "/inVivoDetection/selfie_sdIdCardOcr")
                .upJson(requestStr)
                .execute(new SimpleCallBack<String>(){
                    @Override
                    public void onError(ApiException e) {
                        callBack.onError("-1", e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        try{
                            // The reply still goes through wholeEncryptData, but no responsehead
                            // or respCode is checked: any text that parses as JSON counts as
                            // success.
                            String decData = RequestUtils.wholeEncryptData(s);
                            LogUtils.i("请求方法：--- " + methodStr, "后台解密后的数据：---- ", decData);
                            // 校验返回数据是否为合法JSON
                            new JSONObject(decData);

                            // The caller receives the whole decoded string, not a body field.
                            callBack.onSuccess(decData);

                        } catch (JSONException ex){
                            ex.printStackTrace();
                            callBack.onError("-1", ex.getMessage());
                        }

                    }
                });


    }

    // 安全退出
    private void safeOut(Activity activity) {
        // Clears in-memory user data and the persisted isLogin flag, then opens LoginActivity.
        // FLAG_ACTIVITY_NEW_TASK with CLEAR_TASK removes the task's existing activities, so back
        // does not return to the signed-in screens.
        GlobalData.getInstance().resetUserLogInfo();
        SPUtils.getInstance().put("isLogin", false);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }


    // 直接传入json
    public void postRequest(JSONObject object, final HttpCallBack callBack) {
        // The caller supplies the complete request: no head is built and there is no isEncrypt
        // choice. The text is only converted by getWholeData before posting.
        if (!NetworkUtils.isConnected()) {
            callBack.onError("-1", "网络未连接");
            return;
        }
        LogUtils.i("请求报文加密前数据：",object.toString());
        final String postData = RequestUtils.getWholeData(object.toString());

        EasyHttp.post(getBackgroundUrl())
                .upJson(postData)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        callBack.onError("-1", e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        try{
                            // wholeEncryptData runs twice on the same reply, once for the log and
                            // once for parsing.
                            LogUtils.i("后台解密后的数据：---- ", RequestUtils.wholeEncryptData(s));
                            JSONObject justObject = new JSONObject(RequestUtils.wholeEncryptData(s));

                            // getString returns responsebody as text, so a JSON object there
                            // reaches the caller as its JSON string. A missing responsebody throws
                            // and leads to onError("-1", ...). This path has no sessionId copy and
                            // no 403 handling.
                            String result = justObject.getString("responsebody");

                            JSONObject responseHead = justObject.getJSONObject("responsehead");
                            String respCode = JsonUtils.getString(responseHead, "respCode");
                            String respMsg = JsonUtils.getString(responseHead, "respMsg");
                            if ("200".equals(respCode)){
                                callBack.onSuccess(result);
                            } else {
                                callBack.onError(respCode, respMsg);
                            }

                        } catch (JSONException ex){
                            ex.printStackTrace();
                            callBack.onError("-1", ex.getMessage());
                        }

                    }
                });
    }

    // 上传图片进度
    public void postUploadRequest(final String methodStr, JSONObject object, byte[] fileBytes, final HttpCallBack callBack, UIProgressResponseCallBack progressResponseCall){
        if (!NetworkUtils.isConnected()) {
            callBack.onError("-1", "网络未连接");
            return;
        }

        // The request is always built with isEncrypt false. It is sent as the form field body
        // rather than posted as JSON.
        JSONObject fullObject = RequestUtils.makeFullRequest(RequestUtils.makeRequestHead(methodStr, object), object, false);

        // The file name is "android" followed by the current time in milliseconds; for example a
        // time of 1234 gives "android1234".
        String shortFileName = "android" + System.currentTimeMillis();
        HttpParams params = new HttpParams();
        params.put("fileName", shortFileName);
        params.put("fileType", "png");
        params.put("body", fullObject.toString());
        // The file part carries the raw bytes under that name, and progressResponseCall receives
        // upload progress.
        params.put("file", fileBytes, shortFileName,progressResponseCall);

        // Posted as form parameters to getUploadImageUrl, a relative path like the one from
        // getBackgroundUrl.
        EasyHttp.post(getUploadImageUrl())
                .params(params)
                .execute(new SimpleCallBack<String>(){
                    @Override
                    public void onError(ApiException e) {
                        callBack.onError("-1", e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        try{
                            LogUtils.i("请求方法：--- " + methodStr, "图片成功返回数据：---- ", s);
                            // Unlike the other replies, the upload reply is parsed directly,
                            // without wholeEncryptData.
                            JSONObject justObject = new JSONObject(s);
                            String result = justObject.getString("responsebody");
                            JSONObject responseHead = justObject.getJSONObject("responsehead");
                            String respCode = JsonUtils.getString(responseHead, "respCode");
                            String respMsg = JsonUtils.getString(responseHead, "respMsg");
                            if ("200".equals(respCode)){
                                callBack.onSuccess(result);
                            } else {
                                callBack.onError(respCode, respMsg);
                            }

                        } catch (JSONException ex){
                            ex.printStackTrace();
                            callBack.onError("-1", ex.getMessage());
                        }
                    }
                });

    }

    /**
     * Relative path shared by both request-building postRequest overloads; EasyHttp joins it to
     * the base URL set in init.
     */
    private String getBackgroundUrl(){

        return "/gallatix-server/Encrycontroller.do";
    }

    private String getUploadImageUrl(){
        return "/gallatix-server/ImageServlet";
    }



}
