package com.gallatix.easypay.common.bean.ejyhappinit;

import com.gallatix.easypay.common.bean.BannerInfo;

/**
 * Life banner of the appInit reply (InPacketappInitBody): a banner.
 */
public class lifeBannerList extends BannerInfo {
}
