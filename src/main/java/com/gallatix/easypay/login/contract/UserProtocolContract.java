/*
 * Links a protocol screen: the Presenter fetches the text by protocolType and the View receives
 * its content.
 */
package com.gallatix.easypay.login.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;

public interface UserProtocolContract {
    interface View extends BaseView<Presenter>{
        void getProtocolSuccess(String data);
    }

    interface Presenter extends BasePresenter{
        void getProtocol(String protocolType);
    }
}
