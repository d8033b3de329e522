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
         * All three parameters are Strings in the order merchantNo, ProtocolInformation, level,
         * and a swapped call still compiles.
         */
        void cacheProtocolInformation(String merchantNo, String ProtocolInformation,String level);

        void getProtocolInformation(String merchantNo, String ProtocolInformation);

        void SaveProtocolInformation(String ProtocolInformation);

        /**
         * The three cache strings come in a fixed order: main protocol, then second class, then
         * third class.
         */
        void saveCache(String ProtocolInformationCache,String SecondClassProtocolCache,String ThirdClassProtocolCache);
    }

}
