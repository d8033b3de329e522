/*
 * Pairs the add-card screen's view and presenter. The presenter takes card input or a photo and
 * starts each request. The view gets one success callback per request: the bank list, the bank
 * matched from a card number, the add result, or the uploaded photo URL.
 */
package com.gallatix.easypay.my.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.BankListBean;
import com.gallatix.easypay.common.bean.QueryBankBean;
import com.zhouyou.http.body.UIProgressResponseCallBack;

public interface AddCardContract {
    interface View extends BaseView<Presenter> {
        void addCardSuccess(String result);

        void getBankListSuccess(BankListBean bankListBean);

        void queryBankByCardNoSuccess(QueryBankBean queryBankBean);

        void uploadBankCardSuccess(String url);
    }

    interface Presenter extends BasePresenter {
        void addBankCard(String cardHolder, String cardNo, String bankCode, String bankType);

        void getBankList(String bankType);

        void queryBankByCardNo(String cardStr);

        /**
         * Upload progress goes through the supplied callback, and the final URL reaches the view
         * via uploadBankCardSuccess.
         */
        void uploadBankCard(byte[] photoData, UIProgressResponseCallBack uiProgressResponseCallBack);
    }
}
