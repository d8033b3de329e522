/*
 * Pairs one Presenter request by PSAM id with a View that overloads getSignProtocolSuccess, once
 * for a SignProtocolInfo and once for a raw Map with no key or value types.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.SignProtocolInfo;

import java.util.Map;

public interface GetSignPdfContract {

    interface View extends BaseView<Presenter>{

        void getSignProtocolSuccess(SignProtocolInfo signProtocolInfo);

        void getSignProtocolSuccess(Map ret);
    }

    interface Presenter extends BasePresenter {

        void getSignProtocol(String psamId);
    }

}
