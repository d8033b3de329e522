package com.gallatix.easypay.common.network;

public class Contant {
    // 菜单配置需刷新 (PreferenceManager key)
    public static final String MENU_CONFIG = "menu_config";
    // 购买VIP页面参数 (BuyVipBean extra)
    public static final String buyVip = "buyVip";
    // 渠道(OEM)编号
    public static final String MOBILE_CHANNEL = "OEM0003";
}
