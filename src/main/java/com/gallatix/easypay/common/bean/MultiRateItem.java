/*
 * Pairs an MccList rate entry with one of three layout codes, which getItemType returns to a
 * multi-item list.
 */
package com.gallatix.easypay.common.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gallatix.easypay.common.bean.rate.MccList;

/**
 * <p>描述：多布局</p>
 */
public class MultiRateItem implements MultiItemEntity {
    public final static int TEXT = 1; //普通文本布局
    public final static int TITLE = 2; //标题文本布局
    public final static int IMG_TEXT = 3; //图文布局
    private int itemType; //布局类型
    private MccList rateInfo; //实体类

    /**
     * No check ties itemType to TEXT, TITLE or IMG_TEXT; any int is stored and returned as is.
     */
    public MultiRateItem(int itemType, MccList rateInfo) {
        this.itemType = itemType;
        this.rateInfo = rateInfo;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public MccList getRateInfo() {
        return rateInfo;
    }

    public void setRateInfo(MccList rateInfo) {
        this.rateInfo = rateInfo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
