package com.gallatix.easypay.common.bean.ejyhappinit;

import com.gallatix.easypay.common.bean.AppInitInfo;

/**
 * Function area of the appInit reply (InPacketappInitBody).
 */
public class appFunctionArea extends AppInitInfo.FunctionAreaBean {
}
