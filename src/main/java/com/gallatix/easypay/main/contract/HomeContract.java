/*
 * Gathers the home screen's contract: a Presenter asking for merchant setup, real-name and audit
 * status, cards, machines, notices, help content, sign protocol, sign-in and transactions, and a
 * View taking each result. Ten of its seventeen requests take no arguments, and four take a
 * JSONObject. A View must implement both overloads of getAuditResult and of
 * getSignProtocolSuccess.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.AllResultInfo;
import com.gallatix.easypay.common.bean.AppInitInfo;
import com.gallatix.easypay.common.bean.AuditResultInfo;
import com.gallatix.easypay.common.bean.BaseEntity;
import com.gallatix.easypay.common.bean.CardInfo;
import com.gallatix.easypay.common.bean.HelpListBean;
import com.gallatix.easypay.common.bean.MachineInfo;
import com.gallatix.easypay.common.bean.MerchantInfo;
import com.gallatix.easypay.common.bean.MerchantinitBean;
import com.gallatix.easypay.common.bean.NoticeInfo;
import com.gallatix.easypay.common.bean.SignProtocolInfo;
import com.gallatix.easypay.common.bean.realname.RealInfo;
import com.gallatix.easypay.pos.PosSignInfo;
import com.gallatix.easypay.pos.TransInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface HomeContract {

    interface View extends BaseView<Presenter> {
        void getInitializationInformation(MerchantinitBean merchantinitBean);

        void getRealNameResult(AllResultInfo allResultInfo);

        void getAuditResult(AllResultInfo allResultInfo);

        /**
         * This overload takes a RealInfo, while the one above takes AllResultInfo, yet the
         * Presenter has only one no-argument getAuditResult.
         */
        void getAuditResult(RealInfo realInfo);

        void getCardListSuccess(List<CardInfo> cardList);

        void getMachineListSuccess(List<MachineInfo> machineList);

        void queryMerchantInfoSuccess(List<MerchantInfo> merchantList);

        void showNoticeList(List<NoticeInfo> noticeList);

        void showDetail(NoticeInfo notice);

        void superAuthResultSuccess(AuditResultInfo info);

        void appInit(AppInitInfo info);

        void getSignProtocolSuccess(Map ret);

        void getSignProtocolSuccess(SignProtocolInfo signProtocolInfo);

        void getAssistContentSuccess(List<HelpListBean> helpList);

        /**
         * Sign-in outcomes split into a success carrying a BaseEntity wrapping PosSignInfo and a
         * failure carrying only a message string.
         */
        void signInSuccess(BaseEntity<PosSignInfo> signBean);

        void signInFail(String errMsg);

        /**
         * Only signInSuccess and transactionInitSuccess take a typed BaseEntity. This method,
         * paymentSuccess and uploadSignSuccess take a raw one, so their payload type is not
         * checked.
         */
        void getTransResultSuccess(BaseEntity result);

        void transFail(String errMsg);

        void transactionInitSuccess(BaseEntity<TransInfo> transInfo);

        void paymentSuccess(BaseEntity payBean);

        void uploadSignSuccess(BaseEntity data);
    }

    interface Presenter extends BasePresenter {
        void getInitializationInformation();

        void getAuditResult();

        void getRealNameResult();

        void getBankCardList();

        void getMachineList();

        void queryMerchantInfo();

        /**
         * isCarousel is a String flag, not a boolean, so its type does not fix the values it
         * accepts.
         */
        void getNoticeList(String isCarousel);

        void getNoticeDetail(String noticeId);

        void superAuthResult();

        void appInit();

        void getAssistContent();

        void getSignProtocol();

        /**
         * All three arguments are Strings, so the compiler cannot catch memberId and vendorCode
         * being swapped.
         */
        void signIn(String sn, String memberId, String vendorCode);

        /**
         * The four JSONObject requests leave their keys unchecked by the compiler, and the
         * contract does not fix which fields each one needs.
         */
        void transactionInit(JSONObject jsonObject);

        void transResult(JSONObject jsonObject);

        void payment(JSONObject jsonObject);

        void uploadSign(JSONObject object);
    }
}
