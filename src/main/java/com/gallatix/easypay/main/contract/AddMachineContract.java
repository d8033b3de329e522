/*
 * Pairs a View, bound to this Presenter through BaseView, with a Presenter whose four requests
 * each have a View counterpart of the same name plus a Success suffix.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.SignProtocolInfo;

import java.util.Map;

public interface AddMachineContract {

    interface View extends BaseView<Presenter>{

        void whetherSuperAuthSuccess(Map<String, String> ret);

        void addMachineSuccess(String result);

        void getSignProtocolSuccess(SignProtocolInfo signProtocolInfo);

        void saveSignatureStrSuccess(SignProtocolInfo result);
    }

    interface Presenter extends BasePresenter {

        void whetherSuperAuth(String psamCode);

        void addMachine(String termNo);

        void getSignProtocol(String psamId);

        /**
         * Both parameters are Strings, so swapping path and error still compiles.
         */
        void saveSignatureStr(String path, String error);
    }

}
