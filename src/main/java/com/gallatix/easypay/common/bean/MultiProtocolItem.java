/*
 * Pairs a SignProtocolInfo.Protocol with a layout code that getItemType reports to a multi-item
 * list.
 */
package com.gallatix.easypay.common.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * <p>描述：多布局</p>
 */
public class MultiProtocolItem implements MultiItemEntity {
    public final static int TEXT = 1; //图文布局
    public final static int TITLE = 2; //标题布局
    private int itemType; //布局类型
    private SignProtocolInfo.Protocol signProtocolInfo; //实体类

    public MultiProtocolItem(int itemType, SignProtocolInfo.Protocol signProtocolInfo) {
        this.itemType = itemType;
        this.signProtocolInfo = signProtocolInfo;
    }

    public SignProtocolInfo.Protocol getSignProtocolInfo() {
        return signProtocolInfo;
    }

    public void setSignProtocolInfo(SignProtocolInfo.Protocol signProtocolInfo) {
        this.signProtocolInfo = signProtocolInfo;
    }

    /**
     * itemType can change after construction, and no check limits it to TEXT or TITLE.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
