/*
 * Pairs one no-argument Presenter request with a View method of the same name, getAuditResult,
 * which takes an AllResultInfo.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.AllResultInfo;

public interface CheckRealNameContract {

    interface View extends BaseView<Presenter>{

        void getAuditResult(AllResultInfo info);
    }

    interface Presenter extends BasePresenter {

        void getAuditResult();
    }

}
