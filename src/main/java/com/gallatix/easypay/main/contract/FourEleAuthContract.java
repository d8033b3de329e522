package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.zhouyou.http.body.UIProgressResponseCallBack;

public interface FourEleAuthContract {

    interface View extends BaseView<Presenter>{

        void fourEleAuthSuccess(String result);

        void uploadBankCardSuccess(String imageUrl);

    }

    interface Presenter extends BasePresenter {

        void fourEleAuth(String imageType, String name, String identity, String creditCard, String mobile);

        /**
         * The two overloads differ by arity. This one sends only the image, and the other also
         * takes name, ID number and card number.
         */
        void uploadBankCard(byte[] data, UIProgressResponseCallBack responseCallBack);

        void uploadBankCard(String name, String identity, String creditCard, byte[] data, UIProgressResponseCallBack responseCallBack);
    }

}
