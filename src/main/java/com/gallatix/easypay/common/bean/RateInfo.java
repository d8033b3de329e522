package com.gallatix.easypay.common.bean;

import com.gallatix.easypay.common.bean.rate.TermRateList;

/**
 * A terminal rate entry of TermRateInfo: the same as TermRateList.
 */
public class RateInfo extends TermRateList {
}
