/*
 * Pairs seven no-argument Presenter requests with seven View methods, one receiving each request's
 * result; the result of getBankCardList goes to getCardListSuccess.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.AllResultInfo;
import com.gallatix.easypay.common.bean.AuditResultInfo;
import com.gallatix.easypay.common.bean.CardInfo;
import com.gallatix.easypay.common.bean.MachineInfo;
import com.gallatix.easypay.common.bean.MerchantinitBean;

import java.util.List;

public interface MyContract {
    /**
     * Apart from getInformation, each pair here also appears in HomeContract with the same
     * parameter types, but the interfaces are separate and neither extends the other.
     */
    interface View extends BaseView<Presenter> {
        void getInitializationInformation(MerchantinitBean merchantinitBean);
        void getAuditResult(AllResultInfo allResultInfo);
        void getRealNameResult(AllResultInfo allResultInfo);
        void getCardListSuccess(List<CardInfo> cardList);
        void getMachineListSuccess(List<MachineInfo> machineList);
        void superAuthResultSuccess(AuditResultInfo info);
        /**
         * getInformation takes the same MerchantinitBean type as getInitializationInformation, so
         * the type alone does not tell the two results apart.
         */
        void getInformation(MerchantinitBean merchantinitBean);
    }

    interface Presenter extends BasePresenter {
        void getInitializationInformation();
        void getAuditResult();
        void getRealNameResult();
        void getBankCardList();
        void getMachineList();
        void superAuthResult();
        void getInformation();
    }
}
