/*
 * Declares requests to buy a VIP template and to cancel a purchase.
 */
package com.gallatix.easypay.main.model;

import io.reactivex.Observable;

public interface BuyVipModel {

    Observable<String> vipBuy(String vipTemplateId, String activeType);

    Observable<String> vipBuyCancel(String activeType);
}
