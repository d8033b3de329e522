/*
 * One industry option, with the id, name and default marker from the reply plus a selection flag
 * kept locally.
 */
package com.gallatix.easypay.common.bean;

/**
 * One industry of queryMccInfo; defaultValue "0" is the one followed now. selected is the screen's choice.
 */
public class MarketInfo {
    private String mccId;
    private String mccName;
    private String defaultValue;
    /**
     * Starts as false, so no option is selected until code sets it; the default marker does not
     * set this flag.
     */
    private boolean selected;

    public String getMccId() {
        return mccId;
    }

    public void setMccId(String mccId) {
        this.mccId = mccId;
    }

    public String getMccName() {
        return mccName;
    }

    public void setMccName(String mccName) {
        this.mccName = mccName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
