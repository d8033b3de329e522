/*
 * Pairs the registration screen's View callbacks with its Presenter actions. Registering, fetching
 * a protocol text, fetching keys and requesting a verification code each have a matching success
 * callback on the View.
 */
package com.gallatix.easypay.login.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.UserInfo;

public interface RegisterContract {

    interface View extends BaseView<Presenter>{
        //注册成功
        void registerSuccess(UserInfo data);
        //获取协议书成功
        void getProtocolSuccess(String content);
        //获取密钥成功
        void getSecuritySuccess();
        //获取验证码
        void getVerifyCodeSuccess(String data);
    }

    interface Presenter extends BasePresenter{
        // 注册
        void register(String phone,String code,String pwd);
        // 获取协议
        void getProtocol(String protocolType);
        // 获取密钥
        void getSecurity();
        // 获取验证码
        void getVerifyCode(String phone);
    }
}
