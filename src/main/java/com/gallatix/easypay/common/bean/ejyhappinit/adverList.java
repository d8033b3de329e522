package com.gallatix.easypay.common.bean.ejyhappinit;

import com.gallatix.easypay.common.bean.BannerInfo;

/**
 * Advert of the appInit reply (InPacketappInitBody): a banner.
 */
public class adverList extends BannerInfo {
}
