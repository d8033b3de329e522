package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.BankBrankList;

import java.util.List;

public interface SelectBranchContract {

    interface View extends BaseView<Presenter>{

        void getBankBranchList(List<BankBrankList> bankBranchList);
    }

    interface Presenter extends BasePresenter {

        /**
         * The three String filters come in a fixed order: province code, city code, then bank
         * code.
         */
        void getBankBranchList(String provinceCode,String cityCode,String bankCode);
    }

}
