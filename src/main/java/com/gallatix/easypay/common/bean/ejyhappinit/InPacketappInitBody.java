/*
 * Carries the body of the app-init reply: a function configuration version, an auth switch and
 * channel, a token validity value, and the objects and lists for agreement, function areas,
 * personal settings, ads, help, blacklists, banners, function templates and the login ad. Each
 * field has a getter and setter that store and return it unchanged. functionConfigVersion starts
 * at 0 and auth at false; every other field is null until set, and lists are kept by reference.
 */
package com.gallatix.easypay.common.bean.ejyhappinit;

import java.util.List;

/**
 * appInit的body数据
 */
public class InPacketappInitBody {

    private int functionConfigVersion;//功能配置版本号
    private boolean auth;//认证开关
    private String authChannel;//认证信道
    private agreement agreement;//协议配置
    private List<appFunctionArea> functionArea;//功能区域
    /**
     * A plain appConfig reference that is not appConfig.getInstance() unless the caller passes
     * that same object, so setting it leaves the shared instance untouched.
     */
    private appConfig personalConfig;//个性化配置
    /**
     * tokenValid is a String, not a boolean, so callers must compare its text; it is null until
     * set.
     */
    private String tokenValid;//token是否有效
    private List<adverList> adverList;//广告列表
    private AppHelp appHelp;//帮助中心配置
    private List<blackList> blackList;//黑名单
    private slotCardBlackList slotCardBlackList;//刷卡黑名单
    private String sdkADFlag;//SDK广告标志
    private List<lifeBannerList> lifeBannerList;//banner图
    private List<FunctionModel> functionModel;//功能模板
    private LogInAdvertisement logInAdvertisement;//登录广告

    public String getSdkADFlag() {
        return sdkADFlag;
    }

    public void setSdkADFlag(String sdkADFlag) {
        this.sdkADFlag = sdkADFlag;
    }

    public List<lifeBannerList> getLifeBannerList() {
        return lifeBannerList;
    }

    public void setLifeBannerList(List<lifeBannerList> lifeBannerList) {
        this.lifeBannerList = lifeBannerList;
    }

    public List<FunctionModel> getFunctionModel() {
        return functionModel;
    }

    public void setFunctionModel(List<FunctionModel> functionModel) {
        this.functionModel = functionModel;
    }

    public LogInAdvertisement getLogInAdvertisement() {
        return logInAdvertisement;
    }

    public void setLogInAdvertisement(LogInAdvertisement logInAdvertisement) {
        this.logInAdvertisement = logInAdvertisement;
    }

    /**
     * Returns 0 when the version was never set, because the field is a primitive int.
     */
    public int getFunctionConfigVersion() {
        return functionConfigVersion;
    }

    public void setFunctionConfigVersion(int functionConfigVersion) {
        this.functionConfigVersion = functionConfigVersion;
    }

    public List<adverList> getAdverList() {
        return adverList;
    }

    public void setAdverList(List<adverList> adverList) {
        this.adverList = adverList;
    }

    public AppHelp getAppHelp() {
        return appHelp;
    }

    public void setAppHelp(AppHelp appHelp) {
        this.appHelp = appHelp;
    }

    public agreement getAgreement() {
        return agreement;
    }

    public void setAgreement(agreement agreement) {
        this.agreement = agreement;
    }

    public List<blackList> getBlackList() {
        return blackList;
    }

    public void setBlackList(List<blackList> blackList) {
        this.blackList = blackList;
    }

    public slotCardBlackList getSlotCardBlackList() {
        return slotCardBlackList;
    }

    public void setSlotCardBlackList(slotCardBlackList slotCardBlackList) {
        this.slotCardBlackList = slotCardBlackList;
    }

    public List<appFunctionArea> getFunctionArea() {
        return functionArea;
    }

    public void setFunctionArea(List<appFunctionArea> functionArea) {
        this.functionArea = functionArea;
    }

    public appConfig getPersonalConfig() {
        return personalConfig;
    }

    public void setPersonalConfig(appConfig personalConfig) {
        this.personalConfig = personalConfig;
    }

    public String getTokenValid() {
        return tokenValid;
    }

    public void setTokenValid(String tokenValid) {
        this.tokenValid = tokenValid;
    }

    /**
     * isAuth()/setAuth form a bean property named "auth"; its value is false until set.
     */
    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public String getAuthChannel() {
        return authChannel;
    }

    public void setAuthChannel(String authChannel) {
        this.authChannel = authChannel;
    }
}
