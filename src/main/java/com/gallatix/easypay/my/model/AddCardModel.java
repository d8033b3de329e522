/*
 * Declares the card data requests as RxJava Observables, each yielding one result: the add outcome
 * string, the bank matched to a card number, the user's card list, or the banks available for a
 * type.
 */
package com.gallatix.easypay.my.model;

import com.gallatix.easypay.common.bean.BankListBean;
import com.gallatix.easypay.common.bean.CardInfo;
import com.gallatix.easypay.common.bean.QueryBankBean;

import io.reactivex.Observable;

import java.util.List;

public interface AddCardModel {
    Observable<String> addBankCard(String cardHolder, String cardNo, String bankCode, String bankType);

    Observable<QueryBankBean> queryBankByCardNo(String cardNo);

    Observable<List<CardInfo>> getBankCardList();

    Observable<BankListBean> getBankList(String bankType);
}
