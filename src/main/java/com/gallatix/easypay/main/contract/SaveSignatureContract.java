/*
 * Pairs a Presenter that saves a signature through one of two overloads and syncs a merchant by
 * PSAM number and fee type with a View taking a SignatureInfo and a sync result string.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.SignatureInfo;

import java.util.List;

public interface SaveSignatureContract {

    interface View extends BaseView<Presenter>{

        void saveSignatureStrSuccess(SignatureInfo signatureInfo);

        void syncMerchantSuccess(String result);
    }

    interface Presenter extends BasePresenter {

        /**
         * Both parameters are Strings, merchantNo then imagePath, so a swapped call still
         * compiles.
         */
        void saveSignatureStr(String merchantNo, String imagePath);

        /**
         * This overload adds the terminal numbers, which the two-argument form does not take.
         */
        void saveSignatureStr(String autograph, String psamId, List<String> termNos);

        void syncMerchant(String psamNo,String feeType);
    }
}
