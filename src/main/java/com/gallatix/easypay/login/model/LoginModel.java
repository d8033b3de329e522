/*
 * Declares the login module's server operations as RxJava Observables, so callers subscribe for a
 * result or an error instead of passing callbacks. LoginModelImpl implements each one by posting a
 * JSON request and mapping the callback onto the stream.
 */
package com.gallatix.easypay.login.model;

import com.gallatix.easypay.common.bean.AppInfo;
import com.gallatix.easypay.common.bean.UserInfo;
import com.gallatix.easypay.common.bean.ejyhlogin.InPacketloginEntity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

public interface LoginModel {

    //登录
    Observable<InPacketloginEntity> login(String phone, String pwd);
    //短信登录
    Observable<InPacketloginEntity> loginByVerifyCode(String phone, String pwd, String verifyCode);
    //注册
    Observable<UserInfo> register(String phone, String code, String pwd);
    //重置密码
    Observable<String> resetMemberPwd(String pwd, String phone);
    //验证身份
    Observable<String> findPwdByValid(String phone, String verifyCode);
    //获取协议
    Observable<String> getProtocol(String protocolType);
    //获取密钥
    Observable<String> getSecurity();
    //获取验证码
    Observable<String> getVerifyCode(@NonNull String phone,String from);
    //获取版本
    Observable<AppInfo> apkUpgrade(String version);
}
