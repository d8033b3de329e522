/*
 * Applies a successful login or registration response to app-wide state. A helper is built around
 * a login body and an optional type string. One of the success methods then copies the body's
 * fields into GlobalData, the user business object, appConfig's customer-service contacts, SPUtils
 * and LockHelper's preference entries. Two static login flags are set only by loginSucessFromMain
 * or by their own setters.
 */
package com.gallatix.easypay.common.bean.helper;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.gallatix.easypay.R;
import com.gallatix.easypay.app.MyApplication;
import com.gallatix.easypay.common.bean.UserInfo;
import com.gallatix.easypay.common.bean.ejyhlogin.InPacketloginBody;
import com.gallatix.easypay.common.bean.ejyhregister.InPacketregisterEntity;
import com.gallatix.easypay.common.bean.ejyhappinit.appConfig;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.utils.business.BusinessFactory;
import com.gallatix.easypay.common.utils.common.CommonUtils;
import com.gallatix.easypay.common.utils.common.PreferenceManager;
import com.gallatix.easypay.common.utils.user.UserDataImpl;

/**
 * 登录注册 成功后 调用
 */
public class LoginHelper {

    private String mType;
    private InPacketloginBody rp;


    private static boolean logined = false ;// 登陆标识（全局使用判断是否登陆状态）

    public static boolean isLogined() {
        return logined;
    }

    public static void setLogined(boolean logined) {
        LoginHelper.logined = logined;
    }






    /**
     * Set to true together with logined in loginSucessFromMain; nothing in this class resets it.
     */
    private static boolean loginFlag = false;//瞬间登陆标识匹配

    public static boolean isLoginFlag() {
        return loginFlag;
    }

    public static void setLoginFlag(boolean loginFlag) {
        LoginHelper.loginFlag = loginFlag;
    }


    /**
     * No constructor stores the Context. This one leaves rp null, so it suits only
     * registerSuccess, because both login-success methods read rp.
     */
    public LoginHelper(Context context) {

    }


    public LoginHelper(InPacketloginBody rp) {
        this.rp = rp;

    }

    public LoginHelper(Context context, InPacketloginBody rp) {
        this.rp = rp;
    }

    /**
     * The type matters only to the login-success methods, where "3" keeps the stored login type
     * from being overwritten.
     */
    public LoginHelper(Context context, InPacketloginBody rp, String type) {
        this.rp = rp;
        this.mType = type;
    }


    public void loginSucessFromMain() {
        LoginHelper.setLoginFlag(true);
        LoginHelper.setLogined(true);
        UserInfo userInfo = new UserInfo();
        userInfo.setLoginId(rp.getLoginID());
        userInfo.setIfSuperAuth(rp.getIfSuperAuth());
        // Appending "" turns the numeric member code into text, so 1024 becomes "1024".
        userInfo.setMemberCode(rp.getMemberCode() + "");
        userInfo.setNowLevelValue(rp.getNowLevelValue());
        userInfo.setMobile(rp.getMobile());
        userInfo.setRealName(rp.getRealName());
        userInfo.setStoreAddr(rp.getStoreAddr());

        //登录成功更新用户信息
        GlobalData.getInstance().setUserInfo(userInfo);


        // Mobile and login ID are also written to SPUtils' default store under the plain keys
        // "mobile" and "loginID".
        SPUtils.getInstance().put("mobile", userInfo.getMobile());
        SPUtils.getInstance().put("loginID", userInfo.getLoginId());


        BusinessFactory.getUserInstance().setUserInformation(rp);
        appConfig.getInstance().setCustomerServiceEmail(rp.getCustomerMail());
        appConfig.getInstance().setCustomerServiceHotline(rp.getCustomerPhone());


        // These writes make this user the last login, which LockHelper's last-login getters then
        // return.
        LockHelper.getInstance().saveLastLoginUsername(rp.getLoginID());
        LockHelper.getInstance().saveLastLoginMemberCode(rp.getMemberCode());
        LockHelper.getInstance().setHeadUrl(rp.getLoginID(), rp.getUserHeadUrl());
        // When mType is "3", the user's stored login type is left as it is; any other value, null
        // or empty included, overwrites it with rp's special type.
        if (!TextUtils.isEmpty(mType)&&mType.equals("3")){

        }else {
            LockHelper.getInstance().setLoginTypeByUserName(rp.getLoginID(),rp.getSpecial_type());
        }
    }

    public void loginSucess() {
        // Unlike loginSucessFromMain, this shows a success toast and skips the static flags, the
        // GlobalData user info and the SPUtils entries; the other steps match.
        CommonUtils.showToast(MyApplication.getApp().getResources().getString(R.string.alert_login_success));
        BusinessFactory.getUserInstance().setUserInformation(rp);
        appConfig.getInstance().setCustomerServiceEmail(rp.getCustomerMail());
        appConfig.getInstance().setCustomerServiceHotline(rp.getCustomerPhone());


        LockHelper.getInstance().saveLastLoginUsername(rp.getLoginID());
        LockHelper.getInstance().saveLastLoginMemberCode(rp.getMemberCode());
        LockHelper.getInstance().setHeadUrl(rp.getLoginID(), rp.getUserHeadUrl());
        if (!TextUtils.isEmpty(mType)&&mType.equals("3")){

        }else {
            LockHelper.getInstance().setLoginTypeByUserName(rp.getLoginID(),rp.getSpecial_type());
        }
    }


    /**
     * 保存用户账户信息
     */
    private void saveUserAcctInfo(InPacketloginBody resBody) {
        PreferenceManager.save("accBalance", rp.getAccBalance());
        PreferenceManager.save("getMoneyLimit", rp.getGetMoneyLimit());
        PreferenceManager.save("payMoneyLimit", rp.getPayMoneyLimit());
        PreferenceManager.save("threeMouthEncNum", rp.getThreeMouthEncNum());
        PreferenceManager.save("threeMouthNotPayNum", rp.getThreeMouthNotPayNum());
        PreferenceManager.save("threeMouthBillNum", rp.getThreeMouthBillNum());
        PreferenceManager.save("threeMouthAllBillNum", rp.getThreeMouthAllBillNum());
        PreferenceManager.save("bindingBankCardNum", rp.getBindingBankCardNum());
    }


    public void registerSuccess(InPacketregisterEntity resBody) {
        // Works from the register response instead of rp and stores user data through UserDataImpl
        // directly. It always writes the login type, whatever mType holds, and sets neither static
        // flag.
        UserDataImpl.getInstance().setUserInformation(resBody.getResponsebody());
        LockHelper.getInstance().saveLastLoginUsername(resBody.getResponsebody().getLoginID());
        LockHelper.getInstance().saveLastLoginMemberCode(resBody.getResponsebody().getMemberCode());
        LockHelper.getInstance().setHeadUrl(resBody.getResponsebody().getLoginID(), resBody.getResponsebody().getUserHeadUrl());
        LockHelper.getInstance().setLoginTypeByUserName(resBody.getResponsebody().getLoginID(),resBody.getResponsebody().getSpecial_type());

    }


}
