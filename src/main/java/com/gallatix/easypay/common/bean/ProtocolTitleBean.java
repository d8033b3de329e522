package com.gallatix.easypay.common.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gallatix.easypay.common.bean.protocol.ProtocolTitle;
import com.gallatix.easypay.main.adapter.ProtocolAdapter;

/**
 * Level-0 row of the protocol list: the protocol's name, expanding to its content.
 */
public class ProtocolTitleBean extends AbstractExpandableItem<ProtocolTitle> implements MultiItemEntity {
    public String title;

    public ProtocolTitleBean(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return ProtocolAdapter.TYPE_LEVEL_0;
    }
}
