/*
 * Declares two first-time checks: first use of this app version, and first guide visit.
 */
package com.gallatix.easypay.common.utils.business.system;

public interface ISystemService {

    /**
     * 是否第一次使用（当前版本）
     */
    boolean isOneceCome();

    /**
     * 是否第一次进入引导页
     */
    boolean isOncecGuide();


}
