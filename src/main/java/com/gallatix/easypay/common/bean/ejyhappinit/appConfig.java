package com.gallatix.easypay.common.bean.ejyhappinit;

public class appConfig {
    /**
     * Created during class initialization with every field null; values appear only after setters
     * are called on it.
     */
    private static final appConfig INSTANCE = new appConfig();

    /** The settings the app runs with (customer service contacts from the login reply). */
    public static appConfig getInstance() {
        // Returns the same object on every call, so a value one caller sets through it is seen by
        // all later callers of getInstance.
        return INSTANCE;
    }

    private String backgroundImageUrl;
    private String companyName;
    private String copyright;
    private String customerServiceEmail;
    private String customerServiceHotline;
    private String financialProductName;
    private String navigationPageTitle;
    private String fontColor;

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getOemLogoUrl() {
        return oemLogoUrl;
    }

    public void setOemLogoUrl(String oemLogoUrl) {
        this.oemLogoUrl = oemLogoUrl;
    }

    /**
     * Declared after its accessors; field order in Java does not affect access, so it behaves like
     * the other fields.
     */
    private String oemLogoUrl;
    private String websiteUrl;
    //首页背景图
    private String firstPageImageUrl;

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getFinancialProductName() {
        return financialProductName;
    }

    public void setFinancialProductName(String financialProductName) {
        this.financialProductName = financialProductName;
    }

    public String getCustomerServiceHotline() {
        return customerServiceHotline;
    }

    public void setCustomerServiceHotline(String customerServiceHotline) {
        this.customerServiceHotline = customerServiceHotline;
    }

    public String getCustomerServiceEmail() {
        return customerServiceEmail;
    }

    public void setCustomerServiceEmail(String customerServiceEmail) {
        this.customerServiceEmail = customerServiceEmail;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getNavigationPageTitle() {
        return navigationPageTitle;
    }

    public void setNavigationPageTitle(String navigationPageTitle) {
        this.navigationPageTitle = navigationPageTitle;
    }

    public String getFirstPageImageUrl() {
        return firstPageImageUrl;
    }

    public void setFirstPageImageUrl(String firstPageImageUrl) {
        this.firstPageImageUrl = firstPageImageUrl;
    }
}
