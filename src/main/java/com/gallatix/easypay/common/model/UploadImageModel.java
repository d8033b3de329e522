package com.gallatix.easypay.common.model;

import com.zhouyou.http.body.UIProgressResponseCallBack;

import io.reactivex.Observable;

/**
 * Uploads a picture (backend method uploadImage) under an image type: 2001/2002 ID card front/back,
 * 2004 face, 2005-2009 merchant pictures, 4001 settlement card, 5001 super-authentication credit
 * card, 7001 four-element card.
 */
public interface UploadImageModel {

    // 上传图片，返回图片地址 (5001/7001: 审核提交结果 "0000")
    Observable<String> uploadImage(String imageType, byte[] image, UIProgressResponseCallBack callBack);

    // 上传卡片照片，附带姓名、身份证号、卡号
    Observable<String> uploadImage(String imageType, String name, String identity, String creditCard,
                                   byte[] image, UIProgressResponseCallBack callBack);
}
