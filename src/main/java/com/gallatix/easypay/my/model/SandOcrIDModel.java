package com.gallatix.easypay.my.model;

import com.gallatix.easypay.common.bean.OcrIdCardForSand;

import io.reactivex.Observable;

public interface SandOcrIDModel {
    /**
     * base64Img is sent as the photo field, and idCardSide as side.
     */
    Observable<OcrIdCardForSand> ocrIdCardForSand(String base64Img, String idCardSide, String loginId);
}
