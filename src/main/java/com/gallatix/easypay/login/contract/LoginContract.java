/*
 * Pairs the login screen's View callbacks with its Presenter actions. Each Presenter request has a
 * matching View success callback: password or code login, password reset, identity check, key
 * fetch, code request and version check. BaseView is typed with this contract's Presenter.
 */
package com.gallatix.easypay.login.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.AppInfo;
import com.gallatix.easypay.common.bean.UserInfo;
import com.gallatix.easypay.common.bean.ejyhlogin.InPacketloginEntity;

public interface LoginContract {

    /**
     * loginSuccess is overloaded, once for a UserInfo and once for the packet entity that
     * LoginModel.login emits.
     */
    interface View extends BaseView<Presenter>{
        //登录成功
        void loginSuccess(UserInfo data);
        //登录成功
        void loginSuccess(InPacketloginEntity data);
        //重置密码成功
        void resetMemberPwdSuccess(String data);
        //验证身份
        void findPwdByValidSuccess(String data);
        //获取密钥成功
        void getSecuritySuccess();
        //获取验证码
        void getVerifyCodeSuccess(String data);
        //获取版本
        void apkUpgradeSuccess(AppInfo data);
    }

    /**
     * getVerifyCode is overloaded; LoginModelImpl sends the from value of the two-argument form as
     * the scene field.
     */
    interface Presenter extends BasePresenter{
        //登录
        void login(String phone,String pwd);
        //短信登录
        void loginByVerifyCode(String phone,String pwd,String verifyCode);

        //重置密码
        void resetMemberPwd(String pwd,String phone);
        //验证身份
        void findPwdByValid(String phone,String verifyCode);
        //获取密钥
        void getSecurity();
        //获取验证码
        void getVerifyCode(String phone);
        //获取验证码
        void getVerifyCode(String phone,String from);
        //获取版本
        void apkUpgrade(String version);
    }
}
