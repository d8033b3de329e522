package com.gallatix.easypay.common.bean.ejyhappinit;

/**
 * Card-swipe black list of the appInit reply (InPacketappInitBody).
 */
public class slotCardBlackList extends blackList {
}
