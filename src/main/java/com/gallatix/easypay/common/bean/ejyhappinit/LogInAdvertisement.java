package com.gallatix.easypay.common.bean.ejyhappinit;

/**
 * Login advert of the appInit reply (InPacketappInitBody).
 */
public class LogInAdvertisement {
}
