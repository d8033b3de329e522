/*
 * Reads debug and release switches from string resources; a switch is on only when its text is
 * exactly "1", and any other value means off.
 */
package com.gallatix.easypay.common.utils.common;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.utils.ValueUtil;

public class ConfigUtils {

	/**
	 * 配置文件中是否为调试模式
	 * @return
	 */
	public static boolean isDebug() {
		return "1".equals(ValueUtil.getString(R.string.config_isdebug));
	}
	

	/**
	 * 设置文件开发时是否是签名版本
	 * @return
	 */
	public static boolean isRelease() {
		return "1".equals(ValueUtil.getString(R.string.config_isRelease));
	}

}
