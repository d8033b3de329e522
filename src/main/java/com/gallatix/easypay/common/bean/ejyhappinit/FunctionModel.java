/*
 * Describes a function template: a style, a display order, names, an icon and a web view URL, plus
 * a list of FunctionDetailBean entries with the same display fields. The outer defaultIndex is a
 * String while each detail's is an int, so sorting or comparing across the two levels needs a
 * conversion. Fields start null, or 0 for the int, and are stored exactly as given.
 */
package com.gallatix.easypay.common.bean.ejyhappinit;

import java.util.List;

public class FunctionModel {

    private String style;
    private String defaultIndex;
    private String displayName;
    private String secondDisplayName;
    private String iconUrl;
    private String webviewUrl;
    private List<FunctionDetailBean> functionDetail;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Returned as text; a caller that orders templates by it must parse it, and because the setter
     * does not check, the value can be null or non-numeric.
     */
    public String getDefaultIndex() {
        return defaultIndex;
    }

    public void setDefaultIndex(String defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSecondDisplayName() {
        return secondDisplayName;
    }

    public void setSecondDisplayName(String secondDisplayName) {
        this.secondDisplayName = secondDisplayName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }

    /**
     * Stored and returned by reference; null until set.
     */
    public List<FunctionDetailBean> getFunctionDetail() {
        return functionDetail;
    }

    public void setFunctionDetail(List<FunctionDetailBean> functionDetail) {
        this.functionDetail = functionDetail;
    }

    /**
     * Static nested, so a detail needs no FunctionModel instance; it repeats the display fields
     * but has no style and no nested list.
     */
    public static class FunctionDetailBean {

        private int defaultIndex;
        private String displayName;
        private String secondDisplayName;
        private String iconUrl;
        private String webviewUrl;

        /**
         * An int that defaults to 0, unlike the String defaultIndex of the enclosing class.
         */
        public int getDefaultIndex() {
            return defaultIndex;
        }

        public void setDefaultIndex(int defaultIndex) {
            this.defaultIndex = defaultIndex;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getSecondDisplayName() {
            return secondDisplayName;
        }

        public void setSecondDisplayName(String secondDisplayName) {
            this.secondDisplayName = secondDisplayName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getWebviewUrl() {
            return webviewUrl;
        }

        public void setWebviewUrl(String webviewUrl) {
            this.webviewUrl = webviewUrl;
        }
    }
}
