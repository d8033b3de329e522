package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.ProtocolInformation;
import com.gallatix.easypay.common.bean.QueryBankByCardNo;
import com.zhouyou.http.body.UIProgressResponseCallBack;

public interface MerchantUpgradeContract {

    interface View extends BaseView<Presenter>{

        void queryBankByCardNo(QueryBankByCardNo queryBankByCardNo);

        void uploadImageSuccess(String imageUrl);

        void cacheProtocolInformation(String result);

        void getProtocolInformation(ProtocolInformation information);

        void SaveProtocolInformation(String result);

        void saveCache();
    }

    interface Presenter extends BasePresenter {

        void queryBankByCardNo(String cardNo);

        void uploadImage(byte[] fileBytes, UIProgressResponseCallBack responseCallBack);

        /**
         * All three parameters are Strings in the order accessType, mobile, data, and a swapped
         * call still compiles.
         */
        void cacheProtocolInformation(String accessType, String mobile,String data);

        void getProtocolInformation(String key, String accessType);

        void SaveProtocolInformation(String data);

        /**
         * The three cache strings come in cacheProtocolInformation's order: access type, then
         * mobile, then data.
         */
        void saveCache(String accessType,String mobile,String data);
    }

}
