package com.gallatix.easypay.main.model;

import io.reactivex.Observable;

/**
 * 商户角色
 */
public interface MerchantRoleModel {


    /**
     * 实名认证审核修改接口
     *
     * @param status 状态
     */
    public Observable<String> realMchtSubmissionUpt(String status);

}
