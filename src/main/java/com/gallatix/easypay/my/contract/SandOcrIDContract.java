/*
 * Connects a presenter that sends an ID-card photo, its side and a login ID for text recognition
 * with a view that receives the parsed OcrIdCardForSand result.
 */
package com.gallatix.easypay.my.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.OcrIdCardForSand;

public interface SandOcrIDContract {
    interface View extends BaseView<Presenter> {
        void ocrIdCardForSand(OcrIdCardForSand ocrIdCardForSand);
    }

    interface Presenter extends BasePresenter {
        void ocrIdCardForSand(String photoData, String photoType, String loginId);

    }
}
