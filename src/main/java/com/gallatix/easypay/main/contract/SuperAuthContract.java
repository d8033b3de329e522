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
         * These are four Strings whose order (card, name, ID, phone) the compiler cannot check.
         */
        void superAuth(String debitCardNum, String staffName, String idcardNumber, String phoneNumber);

        void uploadBankCard(byte[] fileBytes, UIProgressResponseCallBack responseCallBack);

        /**
         * This differs from the bytes-only overload by the leading account number, account name
         * and card ID.
         */
        void uploadBankCard(String accNo, String accName, String cardId, byte[] fileBytes, UIProgressResponseCallBack responseCallBack);
    }
}
