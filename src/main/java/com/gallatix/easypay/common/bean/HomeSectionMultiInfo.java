/*
 * Wraps a HomeAppInfo as an entry of a sectioned multi-type list, either a header row or an item
 * tagged with one of the four layout codes below.
 */
package com.gallatix.easypay.common.bean;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class HomeSectionMultiInfo extends SectionMultiEntity<HomeAppInfo> {
    public static final int MULTI_TYPE_IMAGE = 1;
    public static final int MULTI_TYPE_TEXT = 2;
    public static final int MULTI_TYPE_IMAGE_AND_TEXT = 3;
    public static final int MULTI_TYPE_SMALL_IMAGE_AND_TEXT = 4;
    /**
     * This own field backs the overridden getItemType.
     */
    private int itemType;
    private HomeAppInfo homeAppInfo;

    public HomeAppInfo getHomeAppInfo() {
        return homeAppInfo;
    }

    public void setHomeAppInfo(HomeAppInfo homeAppInfo) {
        this.homeAppInfo = homeAppInfo;
    }

    /**
     * Header constructor: itemType stays 0 and homeAppInfo null, so getItemType returns 0, which
     * matches none of the four codes.
     */
    public HomeSectionMultiInfo(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Passes the app to the base class and also keeps the same reference in homeAppInfo for
     * getHomeAppInfo.
     */
    public HomeSectionMultiInfo(int itemType, HomeAppInfo homeAppInfo) {
        super(homeAppInfo);
        this.itemType = itemType;
        this.homeAppInfo = homeAppInfo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
