/*
 * Implements LoginModel by wrapping each server call in an RxJava Observable. The create lambda
 * builds a JSONObject, posts it through NetworkManger under a function name and maps the
 * HttpCallBack success or error onto the emitter. Login, code login, register and password reset
 * first pass the phone and password through NoCardAdapter and send only the encrypted pin.
 * getSecurity stores the returned mac key, pin key and session id in InPacketUtils,
 * SessionManager, PreferenceManager and GlobalData. Observable.create defers its lambda, so
 * nothing is sent until subscription, and each subscription sends its own request.
 */
package com.gallatix.easypay.login.model;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.gallatix.easypay.common.bean.AppInfo;
import com.gallatix.easypay.common.bean.LocationInfo;
import com.gallatix.easypay.common.bean.UserInfo;
import com.gallatix.easypay.common.bean.ejyhgetsecurity.InPacketgetSecurityBody;
import com.gallatix.easypay.common.bean.ejyhgetsecurity.InPacketgetSecurityEntity;
import com.gallatix.easypay.common.bean.ejyhgetsecurity.OutPacketgetSecurityEntity;
import com.gallatix.easypay.common.bean.ejyhlogin.InPacketloginBody;
import com.gallatix.easypay.common.bean.ejyhlogin.InPacketloginEntity;
import com.gallatix.easypay.common.bean.helper.LoginHelper;
import com.gallatix.easypay.common.bean.request.PostRequest;
import com.gallatix.easypay.common.network.request.RequestSecurity;
import com.gallatix.easypay.common.encrpyt.NoCardAdapter;
import com.gallatix.easypay.common.encrpyt.NoCardEncryptEntity;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;
import com.gallatix.easypay.common.utils.SessionManager;
import com.gallatix.easypay.common.utils.common.PreferenceManager;
import com.gallatix.easypay.common.utils.common.StringUtil;
import com.gallatix.easypay.common.utils.transformation.InPacketUtils;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no request state of its own; each call reads the shared singletons NetworkManger,
 * GlobalData and NoCardAdapter when it is subscribed.
 */
public class LoginModelImpl implements LoginModel {
    private static LoginModelImpl INSTANCE;

    /**
     * Creates the instance lazily on the first call and returns that same instance on later calls.
     */
    public static LoginModelImpl getInstance(){
        if(INSTANCE == null){
            INSTANCE = new LoginModelImpl();
        }
        return INSTANCE;
    }

    /**
     *  获取验证码
     */
    @Override
    public Observable<String> getVerifyCode(String phone,String from) {
        // Sends the phone as both mobile and loginID and the from value as scene. On success it
        // emits a fixed confirmation text, not a value from the response, then completes.
        return Observable.create(emiter ->{
            JSONObject object = new JSONObject();
            object.put("mobile",phone);
            object.put("loginID",phone);
            object.put("scene",from);
            object.put("functionName","getVerifyCode");
            NetworkManger.getInstance().postRequest("getVerifyCode",object, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    JsonUtils.getString(data,"result");
                    emiter.onNext("验证码发送成功");
                    emiter.onComplete();
                }
                @Override
                public void onError(String code, String mes) {
                    // The server's message text becomes the Throwable message, so subscribers read
                    // it through getMessage.
                    emiter.onError(new Throwable(mes));
                }
            });
        });
    }

    /**
     * 注册
     */
    @Override
    public Observable<UserInfo> register(String phone, String code, String pwd) {
        return Observable.create(emiter ->{
            // The phone and password are encrypted together, and only getmEnPin1 of the result is
            // sent as loginPwd; the raw password is not put in the request.
            NoCardEncryptEntity entrty = NoCardAdapter.getInstance().noCardEncrypt(phone,pwd);
            JSONObject object = new JSONObject();
            LocationInfo location = GlobalData.getInstance().getLocationInfo();
            Log.d("register","locationInfo.getCity():"+(location != null ? location.getCity() : null));
            // With no known location, only the location fields are left out.
            if(null!=location){
                // Coordinates are joined as longitude:latitude; for example, longitude 116.4 and
                // latitude 39.9 give "116.4:39.9".
                String coord = location.getLongitude()+":"+location.getLatitude();
                object.put("address",location.getAddress());
                object.put("city",location.getCity());
                object.put("coord",coord);
                object.put("province",location.getProvince());
                object.put("zone",location.getZone());
            }
            // Channel, function name, locate source and memberCode are fixed values sent with
            // every register request.
            object.put("createChannel","APP");
            object.put("functionName","register");
            object.put("locateSource","baidu");
            object.put("loginID",phone);
            object.put("mobile",phone);
            object.put("loginPwd",entrty.getmEnPin1());
            // A new random string of length 16 is made for each request and sent as nonceStr.
            String nonceStr = StringUtil.getRandomString(16);
            object.put("memberCode","0");
            object.put("nonceStr",nonceStr);
            object.put("captchaCode",code);
            // register, login, loginByVerifyCode and resetMemberPwd use the postRequest overload
            // with a true flag; the other calls use the three-argument form.
            NetworkManger.getInstance().postRequest("register",object,true, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    UserInfo userInfo =  GsonUtils.fromJson(json,UserInfo.class);
                    // If Gson yields an empty UserInfo, the stream completes without an item, so
                    // subscribers see onComplete with no onNext.
                    if(!ObjectUtils.isEmpty(userInfo)) {
                        emiter.onNext(userInfo);
                    }
                    emiter.onComplete();
                }
                @Override
                public void onError(String code, String mes) {
                    emiter.onError(new Throwable(mes));
                }
            });
        });
    }

    /**
     * 登录
     */
    @Override
    public Observable<InPacketloginEntity> login(String phone, String pwd) {
        // Builds the same location and fixed fields as register but leaves out mobile, nonceStr
        // and captchaCode.
        return Observable.create(emiter ->{
            NoCardEncryptEntity entrty = NoCardAdapter.getInstance().noCardEncrypt(phone,pwd);
            JSONObject object = new JSONObject();
            LocationInfo location = GlobalData.getInstance().getLocationInfo();
            if(null!=location){
                String coord = location.getLongitude()+":"+location.getLatitude();
                object.put("address",location.getAddress());
                object.put("city",location.getCity());
                object.put("coord",coord);
                object.put("province",location.getProvince());
                object.put("zone",location.getZone());
            }
            object.put("createChannel","APP");
            object.put("functionName","login");
            object.put("locateSource","baidu");
            object.put("loginID",phone);
            object.put("loginPwd",entrty.getmEnPin1());
            object.put("memberCode","0");
            NetworkManger.getInstance().postRequest("login",object,true, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    Log.d("login","login:"+json);
                    // The same JSON is read twice. InPacketUtils builds the packet entity under
                    // the login key, and Gson maps the body, which is attached to the entity so
                    // subscribers get both.
                    InPacketloginEntity entity =  (InPacketloginEntity)InPacketUtils.getInPacketEntity("login",json.toString());
                    InPacketloginBody body = new Gson().fromJson(json,InPacketloginBody.class);
                    entity.setResponsebody(body);
                    LoginHelper loginHelper = new LoginHelper(body);
                    if(!ObjectUtils.isEmpty(entity)) {
                        // loginSucessFromMain runs on the parsed body before onNext, so anything
                        // it records is already in place when the subscriber receives the entity.
                        loginHelper.loginSucessFromMain();
                        emiter.onNext(entity);
                    }
                    emiter.onComplete();
                }
                @Override
                public void onError(String code, String mes) {
                    // For error code 407, the code itself becomes the Throwable message instead of
                    // the server text, so subscribers can tell that case apart by comparing
                    // getMessage with "407". Every other code passes mes through.
                    if(!TextUtils.isEmpty(code) && "407".equals(code)){
                        emiter.onError(new Throwable(code));
                    }else {
                        emiter.onError(new Throwable(mes));
                    }
                }
            });
        });
    }
    /**短信登录**/
    @Override
    public Observable<InPacketloginEntity> loginByVerifyCode(String phone, String pwd, String verifyCode) {
        return Observable.create(emiter ->{
            NoCardEncryptEntity entrty = NoCardAdapter.getInstance().noCardEncrypt(phone,pwd);
            JSONObject object = new JSONObject();
            LocationInfo location = GlobalData.getInstance().getLocationInfo();
            if(null!=location){
                String coord = location.getLongitude()+":"+location.getLatitude();
                object.put("verifyCode",verifyCode);
                object.put("functionName","loginByVerifyCode");
                object.put("loginID",phone);
                object.put("loginPwd",entrty.getmEnPin1());
            }
            NetworkManger.getInstance().postRequest("loginByVerifyCode",object,true, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    // The response is parsed with the same login key and steps as in login, so
                    // both methods emit the same entity type and make the same LoginHelper call.
                    InPacketloginEntity entity =  (InPacketloginEntity)InPacketUtils.getInPacketEntity("login",json.toString());
                    InPacketloginBody body = new Gson().fromJson(json,InPacketloginBody.class);
                    entity.setResponsebody(body);
                    LoginHelper loginHelper = new LoginHelper(body);
                    if(!ObjectUtils.isEmpty(entity)) {
                        loginHelper.loginSucessFromMain();
                        emiter.onNext(entity);
                    }
                    emiter.onComplete();
                }
                @Override
                public void onError(String code, String mes) {
                    // Same rule as in login: code 407 becomes the message itself, and any other
                    // code yields the server text.
                    if(!TextUtils.isEmpty(code) && "407".equals(code)){
                        emiter.onError(new Throwable(code));
                    }else {
                        emiter.onError(new Throwable(mes));
                    }
                }
            });
        });
    }

    /**
     * 获取密钥
     */
    @Override
    public Observable<String> getSecurity() {
        return Observable.create(emiter ->{
            // The request comes from an OutPacketgetSecurityEntity with channel APP.
            // PostRequest.getPostString combines its function name, a new RequestSecurity and the
            // entity into a JSON string, which is then parsed back into a JSONObject for
            // postRequest.
            OutPacketgetSecurityEntity entity = new OutPacketgetSecurityEntity();
            entity.setCreateChannel("APP");
            RequestSecurity requestsecurity = new RequestSecurity();
            String postString = PostRequest.getPostString(entity.getFunctionName(), requestsecurity, entity);
            // If the text is malformed, new JSONObject throws JSONException; thrown inside create,
            // it reaches the subscriber as onError.
            JSONObject object = new JSONObject(postString);
            NetworkManger.getInstance().postRequest("getSecurity",object, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    Log.d("getSecurity","getSecurity: response received");
                    InPacketgetSecurityEntity   responseSecurityEntiy =  new InPacketgetSecurityEntity(json);
                    InPacketgetSecurityBody body = new Gson().fromJson(json,InPacketgetSecurityBody.class);
                    // If Gson yields no body, the subscriber gets an error and no keys are set.
                    if(body == null){
                        emiter.onError(new Throwable("获取密钥失败"));
                        return;
                    }
                    responseSecurityEntiy.setResponsebody(body);
                    String macmyKey = responseSecurityEntiy.getResponsebody().getMacKey();
                    String pinmyKey = responseSecurityEntiy.getResponsebody().getPinKey();
                    final String sessionid = responseSecurityEntiy.getResponsebody().getSessionId();
                    // The mac key, pin key and session id are handed to InPacketUtils.initKeys,
                    // SessionManager, PreferenceManager (under mac_key, pin_key and session_id)
                    // and GlobalData, all before onNext, so they are set by the time the
                    // subscriber is notified.
                    InPacketUtils.initKeys(macmyKey,pinmyKey);
                    SessionManager.getInstance().setSession(sessionid);
                    PreferenceManager.save("mac_key", macmyKey);
                    PreferenceManager.save("pin_key", pinmyKey);
                    PreferenceManager.save("session_id", sessionid);
                    GlobalData.getInstance().setSessionId(sessionid);
                    // Only the session id is emitted; the two keys are stored but never passed
                    // downstream.
                    emiter.onNext(sessionid);
                    emiter.onComplete();
                }
                @Override
                public void onError(String code, String mes) {
                    emiter.onError(new Throwable(mes));
                }
            });
        });
    }

    /**
     * 验证身份
     */
    @Override
    public Observable<String> findPwdByValid(String phone, String verifyCode) {
        // Posts only loginID and verifyCode, with no functionName, encryption or location fields.
        // On success it emits a fixed text whatever the response holds.
        return Observable.create(emiter ->{
            JSONObject object = new JSONObject();
            object.put("loginID",phone);
            object.put("verifyCode",verifyCode);
            NetworkManger.getInstance().postRequest("findPwdByValid",object, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    JsonUtils.getString(json,"result");
                    emiter.onNext("验证成功");
                    emiter.onComplete();
                }
                @Override
                public void onError(String code, String mes) {
                    emiter.onError(new Throwable(mes));
                }
            });
        });
    }

    /**
     * 重置密码
     */
    @Override
    public Observable<String> resetMemberPwd(String pwd, String phone) {
        return Observable.create(emiter ->{
            // Same encryption as in login, but the encrypted pin is sent under pwd instead of
            // loginPwd.
            NoCardEncryptEntity entrty = NoCardAdapter.getInstance().noCardEncrypt(phone,pwd);
            JSONObject object = new JSONObject();
            LocationInfo location = GlobalData.getInstance().getLocationInfo();
            if(null!=location){
                String coord = location.getLongitude()+":"+location.getLatitude();
                object.put("address",location.getAddress());
                object.put("city",location.getCity());
                object.put("coord",coord);
                object.put("province",location.getProvince());
                object.put("zone",location.getZone());
            }
            object.put("createChannel","APP");
            object.put("functionName","resetMemberPwd");
            object.put("locateSource","baidu");
            object.put("loginID",phone);
            object.put("pwd",entrty.getmEnPin1());
            object.put("memberCode","0");
            NetworkManger.getInstance().postRequest("resetMemberPwd",object,true, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    JsonUtils.getString(json,"result");
                    // The emitted text is fixed, so subscribers learn only that the call
                    // succeeded, not anything from the response body.
                    emiter.onNext("修改成功");
                    emiter.onComplete();
                }

                @Override
                public void onError(String code, String mes) {
                    emiter.onError(new Throwable(mes));
                }
            });
        });
    }

    /**
     * 获取协议书
     */
    @Override
    public Observable<String> getProtocol(String protocolType) {
        return Observable.create(emiter ->{
            JSONObject object = new JSONObject();
            // md5 is always sent as the same fixed value, and protocolId carries the caller's
            // protocolType unchanged.
            object.put("functionName","getProtocol");
            object.put("md5","1234567890");
            object.put("protocolId",protocolType);
            NetworkManger.getInstance().postRequest("getProtocol",object, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    Log.d("getProtocol","getProtocol-->"+json);
                    // content starts as an empty string. If reading the content field throws, the
                    // exception is printed and the subscriber still gets "" followed by completion
                    // instead of an error.
                    String content = "";
                    try {
                         content = JsonUtils.getString(json,"content");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    emiter.onNext(content);
                    emiter.onComplete();
                }
                @Override
                public void onError(String code, String mes) {
                    emiter.onError(new Throwable(mes));
                }
            });
        });
    }


    /**
     * 版本更新
     */
    @Override
    public Observable<AppInfo> apkUpgrade(String version) {
        // The request object is built once, when apkUpgrade is called and outside create, so every
        // subscription to the returned Observable posts that same object. A JSONException here is
        // only printed, and the request goes out with whatever fields were already added.
        JSONObject object = new JSONObject();
        try {
            object.put("version",version);
            object.put("sysType","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.create(emiter ->{
            NetworkManger.getInstance().postRequest("apkUpgrade",object, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    AppInfo appInfo =  GsonUtils.fromJson(json,AppInfo.class);
                    // A null AppInfo ends the stream with onComplete and no item, so a subscriber
                    // waiting only for onNext receives nothing.
                    if(appInfo != null) {
                        emiter.onNext(appInfo);
                    }
                    emiter.onComplete();
                }
                @Override
                public void onError(String code, String mes) {
                    emiter.onError(new Throwable(mes));
                }
            });
        });
    }

}
