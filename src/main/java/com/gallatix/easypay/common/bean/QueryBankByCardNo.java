package com.gallatix.easypay.common.bean;

/**
 * Reply of queryBankByCardNo as the merchant upgrade reads it: the same bean as QueryBankBean.
 */
public class QueryBankByCardNo extends QueryBankBean {
}
