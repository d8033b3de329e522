/*
 * Defines the presenter and view pair for the POS terminal flow. The presenter takes sign-in
 * fields or prepared JSON requests, and the view receives each server response through a matching
 * success callback.
 */
package com.gallatix.easypay.pos.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.BaseEntity;
import com.gallatix.easypay.pos.PosSignInfo;
import com.gallatix.easypay.pos.TransInfo;

import org.json.JSONObject;

public interface PosTransactionContract {

    interface Presenter extends BasePresenter {

        void signIn(String sn, String memberId, String groupId);

        void transactionInit(JSONObject jsonObject);

        void payment(JSONObject jsonObject);

        void uploadSign(JSONObject jsonObject);

    }

    interface View extends BaseView<Presenter> {

        /**
         * Each callback gets the parsed server envelope: sign-in and init carry typed payloads,
         * while payment and signature carry an untyped one.
         */
        void signInSuccess(BaseEntity<PosSignInfo> signInInfo);

        void transactionInitSuccess(BaseEntity<TransInfo> transInfo);

        void paymentSuccess(BaseEntity baseEntity);

        void uploadSignSuccess(BaseEntity baseEntity);
    }

}
