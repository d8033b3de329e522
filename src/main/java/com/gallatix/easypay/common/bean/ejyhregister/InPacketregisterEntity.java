package com.gallatix.easypay.common.bean.ejyhregister;

import com.gallatix.easypay.common.bean.ejyhlogin.InPacketloginBody;

/**
 * Reply packet of register; its body has the login body's fields.
 */
public class InPacketregisterEntity {
    private InPacketloginBody responsebody;

    public InPacketloginBody getResponsebody() {
        return responsebody;
    }
}
