package com.gallatix.easypay.common.utils.user;

import android.graphics.drawable.Drawable;

import com.gallatix.easypay.common.bean.ejyhlogin.InPacketloginBody;

import java.util.ArrayList;

/**
 * @desc: 用户信息
 **/


public interface IUserDatas extends IUserData{


    boolean isLoginOut();

    /**
     * 获取登录包返回信息
     * @return
     */
    InPacketloginBody getUserInformation();


    /**
     * 用户勋章
     * @return
     */
    ArrayList<Drawable> getUserMedal();

    /**
     * 设置登录包返回信息
     * @param mUserInfor
     */
    void setUserInformation(InPacketloginBody mUserInfor);


    /**
     * 获取实名认证审核状态
     * @return
     */
    String getUserRealNameAttrState();


    /**
     * 更新实名认证审核状态
     * @param attrState
     */
    void updateUserRealNameAttrState(String attrState);

    /**
     * 获取高级实名认证审核状态
     * @return
     */
    String getUserSuperRealNameAttrState();

    /**
     * 更新高级实名认证审核状态
     * @param attrState
     */
    void updateUserSuperRealNameAttrState(String attrState);

    /**
     * 是否实名认证审核通过
     * @return
     */
    boolean ifCertification();

    /**
     * 是否绑定过银行卡
     * @return
     */
    boolean ifHaveBankCard();

    /**
     * 是否填写门店类型
     * @return
     */
    boolean ifHaveStoreType();

    /**
     * 是否填写门店名称
     * @return
     */
    boolean ifHaveStoreName();

    /**
     * 是否填写门店地址
     * @return
     */
    boolean ifHaveStoreAddr();

    /**
     * 是否选择有无门店商品
     * @return
     */
    boolean ifHaveStoreHaveGoods();

}
