/*
 * Declares the merchant upgrade operations, each returning an RxJava Observable: a bank lookup by
 * card number, reading, caching and submitting protocol data, and an image upload that also
 * reports progress through a callback.
 */
package com.gallatix.easypay.main.model;

import com.gallatix.easypay.common.bean.ProtocolInformation;
import com.gallatix.easypay.common.bean.QueryBankByCardNo;
import com.zhouyou.http.body.UIProgressResponseCallBack;

import io.reactivex.Observable;

/**
 * 商户升级
 * <p/>
 * 核心业务逻辑处理
 */
public interface MerchantUpgradeModel {
    /**
     * Resolves the bank behind a card number and emits the parsed lookup result.
     */
    Observable<QueryBankByCardNo> queryBankByCardNo(String cardNo);

  /**
     * 编写内容：获取资料信息
     */
    Observable<ProtocolInformation> getProtocolInformation(String key, String accessType);

    /**
     * 编写内容：申请入驻（SaveProtocolInformation）
     */
    Observable<String> SaveProtocolInformation(String data);


    /**
     * 编写内容：暂存入驻数据
     * {"memberCode":"人员编号","accessType":"接入类型","mobile":"手机号码","data":""}
     */
    Observable<String> cacheProtocolInformation(String accessType, String mobile, String data);

    /**
     * 编写内容：上传图片
     */
    Observable<String> uploadImage( String imageType, byte[] imageData, UIProgressResponseCallBack uiProgressResponseCallBack);
}
