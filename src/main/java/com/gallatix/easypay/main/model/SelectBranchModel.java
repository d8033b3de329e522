package com.gallatix.easypay.main.model;

import com.gallatix.easypay.common.bean.BankBrankList;

import io.reactivex.Observable;

import java.util.List;

/**
 * 文件描述：选择支行
 */
public interface SelectBranchModel {
    /**
     * 编写内容：开户行与支付支行联动
     * 通道号（payChannel）
     * 省（provience）
     * 市（city）
     */
    Observable<List<BankBrankList>> getBankBranchList(String provinceCode, String cityCode, String bankCode);

}
