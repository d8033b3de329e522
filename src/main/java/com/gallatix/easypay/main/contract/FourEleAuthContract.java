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

        void fourEleAuth(String bankBankUserName, String userCard, String debitCardNum, String phoneNumberCode, String bankBankCode);

        /**
         * The two overloads differ by arity. This one sends only the image, and the other also
         * takes card number, account name and phone.
         */
        void uploadBankCard(byte[] data, UIProgressResponseCallBack responseCallBack);

        void uploadBankCard(String bankCardNo, String accName, String phone, byte[] data, UIProgressResponseCallBack responseCallBack);
    }

}
