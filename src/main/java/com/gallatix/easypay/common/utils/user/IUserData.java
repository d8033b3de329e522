/*
 * Declares the login check and the logout action shared by user-data holders.
 */
package com.gallatix.easypay.common.utils.user;

public interface IUserData {


    /**
     * 是否登陆
     * @return
     */
    boolean isLogin();


    /**
     * 退出登录
     */
    void loginOut();



}
