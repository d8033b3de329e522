/*
 * Pairs the Presenter's two business queries with View methods that take the BusinessInfo list
 * result and the BusinessTopInfo summary.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.BusinessInfo;
import com.gallatix.easypay.common.bean.BusinessTopInfo;

public interface BusinessContract {

    interface View extends BaseView<Presenter>{

        void getBusinessListSuccess(BusinessInfo businessInfo);

        void getBusinessTopInfoSuccess(BusinessTopInfo businessTopInfo);
    }

    interface Presenter extends BasePresenter {

        /**
         * beginDate and endDate are plain Strings, so their type checks neither their format nor
         * their order.
         */
        void getBusinessList(int pageNo, String beginDate, String endDate);

        void getBusinessTopInfo(String psamCode);
    }

}
