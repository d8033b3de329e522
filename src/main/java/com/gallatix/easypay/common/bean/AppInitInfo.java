/*
 * Carries the app start-up payload: authentication state and channels, a flag for hiding
 * super-user certification, the banner list, and three lists of home-page function sections. Each
 * FunctionAreaBean groups HomeAppInfo entries under a page and section code, so the home data
 * nests as section list, then section, then app list. Accessors only store and return references;
 * nothing is validated or defaulted.
 */
package com.gallatix.easypay.common.bean;

import com.gallatix.easypay.common.base.BaseInfo;

import java.util.List;

/**
 * @描述: 初始化接口bean
 */
public class AppInitInfo extends BaseInfo {
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean auth; // 认证状态
    private String authChannel; // 认证通道名称
    private String ocrChannel; // OCR(实名认证、银行卡识别)认证通道
    /**
     * Held as a String rather than a boolean; the default named in the comment is not applied
     * here, so an unset value stays null and callers must treat null as that default.
     */
    private String hideSuperCertificationFlag; // 是否隐藏超级用户认证标志： 1：隐藏；0：显示 默认显示
    private List<BannerInfo> adverList; // 广告&公告列表
    /**
     * functionArea, functionSrv and functionWelfare share the FunctionAreaBean type; only the
     * field a section sits in tells which home-page block it belongs to.
     */
    private List<FunctionAreaBean> functionArea; // 首页导航区及导航区应用列表
    private List<FunctionAreaBean> functionSrv; // 首页导航服务及导航区应用列表
    private List<FunctionAreaBean> functionWelfare; // 首页福利及导航区应用列表

    public String getHideSuperCertificationFlag() {
        return hideSuperCertificationFlag;
    }

    public void setHideSuperCertificationFlag(String hideSuperCertificationFlag) {
        this.hideSuperCertificationFlag = hideSuperCertificationFlag;
    }

    public String getOcrChannel() {
        return ocrChannel;
    }

    public void setOcrChannel(String ocrChannel) {
        this.ocrChannel = ocrChannel;
    }

    public List<FunctionAreaBean> getFunctionSrv() {
        return functionSrv;
    }

    public void setFunctionSrv(List<FunctionAreaBean> functionSrv) {
        this.functionSrv = functionSrv;
    }

    public List<FunctionAreaBean> getFunctionWelfare() {
        return functionWelfare;
    }

    public void setFunctionWelfare(List<FunctionAreaBean> functionWelfare) {
        this.functionWelfare = functionWelfare;
    }

    public List<BannerInfo> getAdverList() {
        return adverList;
    }

    public void setAdverList(List<BannerInfo> adverList) {
        this.adverList = adverList;
    }

    /**
     * Because the getter uses the is-prefix, JavaBeans tools see this property as auth.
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

    public List<FunctionAreaBean> getFunctionArea() {
        return functionArea;
    }

    public void setFunctionArea(List<FunctionAreaBean> functionArea) {
        this.functionArea = functionArea;
    }

    /**
     * One home-page section: a page code, a section code and name, and its list of HomeAppInfo
     * entries, matching the JSON sample below.
     */
    public static class FunctionAreaBean {
        /**
         * functionList : [{"isShow":"Y","icon":"app_icon_vip_electronic.png","isEntry":"Y",
         * "appLink":"appLink","funcName":"VIP会员","funcId":"VIP","urlType":""}]
         * page : H5 页面级区域编码
         * section : 区域编码(如：UPGRADE)
         * sectionName :
         */

        private String page;
        private String section;
        private String sectionName;
        /**
         * The list is kept in the order received; this class does no sorting and no filtering by
         * the isShow flag seen in the sample.
         */
        private List<HomeAppInfo> functionList;

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public List<HomeAppInfo> getFunctionList() {
            return functionList;
        }

        public void setFunctionList(List<HomeAppInfo> functionList) {
            this.functionList = functionList;
        }
    }
}
