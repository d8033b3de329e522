/*
 * Holds a getSecurity reply: the superclass receives the raw reply text through the constructor,
 * and the parsed body is attached later through setResponsebody, so getResponsebody returns null
 * until then.
 */
package com.gallatix.easypay.common.bean.ejyhgetsecurity;

import com.gallatix.easypay.common.bean.packet.commom.CommonInPacket;

/**
 * Reply packet of getSecurity: the reply text and its parsed body.
 */
public class InPacketgetSecurityEntity extends CommonInPacket {
    private InPacketgetSecurityBody responsebody;

    public InPacketgetSecurityEntity(String content) {
        super(content);
    }

    public InPacketgetSecurityBody getResponsebody() {
        return responsebody;
    }

    public void setResponsebody(InPacketgetSecurityBody responsebody) {
        this.responsebody = responsebody;
    }
}
