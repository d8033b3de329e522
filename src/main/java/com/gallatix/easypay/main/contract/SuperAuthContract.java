package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.zhouyou.http.body.UIProgressResponseCallBack;

public interface SuperAuthContract {

    interface View extends BaseView<Presenter> {

        void superAuthSuccess(String result);

        void uploadBankCardSuccess(String imageUrl);
    }

    interface Presenter extends BasePresenter {

        /**
         * These are four Strings whose order (name, ID, card, phone) the compiler cannot check.
         */
        void superAuth(String name, String identity, String creditCard, String mobile);

        void uploadBankCard(byte[] fileBytes, UIProgressResponseCallBack responseCallBack);

        /**
         * This differs from the bytes-only overload by the leading name, ID number and card
         * number.
         */
        void uploadBankCard(String name, String identity, String creditCard, byte[] fileBytes, UIProgressResponseCallBack responseCallBack);
    }
}
