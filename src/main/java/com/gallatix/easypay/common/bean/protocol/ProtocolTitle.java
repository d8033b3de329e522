/*
 * The constructor fixes the protocol's id, name and content, and only the content can be read
 * back.
 */
package com.gallatix.easypay.common.bean.protocol;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gallatix.easypay.main.adapter.ProtocolAdapter;

/**
 * Level-1 row of the protocol list: the protocol's content.
 */
public class ProtocolTitle implements MultiItemEntity {
    private String agreementId;
    private String agreementName;
    private String agreementContent;

    public ProtocolTitle(String agreementId, String agreementName, String agreementContent) {
        this.agreementId = agreementId;
        this.agreementName = agreementName;
        this.agreementContent = agreementContent;
    }

    public String getAgreementContent() {
        return agreementContent;
    }

    @Override
    public int getItemType() {
        // The multi-item adapter picks the row layout by this type, so every ProtocolTitle renders
        // as a level-1 row.
        return ProtocolAdapter.TYPE_LEVEL_1;
    }
}
