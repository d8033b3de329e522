package com.gallatix.easypay.common.bean.ejyhappinit;

/**
 * Protocol settings of the appInit reply (InPacketappInitBody).
 */
public class agreement {
}
