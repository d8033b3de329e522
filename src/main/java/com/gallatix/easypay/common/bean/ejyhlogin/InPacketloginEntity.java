package com.gallatix.easypay.common.bean.ejyhlogin;

/**
 * Reply packet of login (InPacketUtils loads it by name); the body is attached after parsing.
 */
public class InPacketloginEntity {
    private InPacketloginBody responsebody;

    public InPacketloginBody getResponsebody() {
        return responsebody;
    }

    public void setResponsebody(InPacketloginBody responsebody) {
        this.responsebody = responsebody;
    }
}
