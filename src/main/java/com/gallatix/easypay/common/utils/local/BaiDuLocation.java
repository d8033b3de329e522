/*
 * Wraps a Baidu location client for one Android context: the constructor builds the client,
 * applies fixed options and attaches the given listener, and start and stop then switch location
 * fixes on and off. Results arrive only through that listener.
 */
package com.gallatix.easypay.common.utils.local;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * @Description: 百度定位功能类
 */

public class BaiDuLocation {

	/**
	 * Created in the constructor and never reassigned, so unregister uses it without a null check.
	 */
	private LocationClient locationClient;
	private static final String coorType = "BD09ll";
	private LocationClientOption.LocationMode locMode = LocationClientOption.LocationMode.Hight_Accuracy;

	public BaiDuLocation(Context context, BaiDuLocationListener bdMapListener) {
		locationClient = new LocationClient(context);
		locationClient.setLocOption(getLocOption());
		locationClient.registerLocationListener(bdMapListener);
	}

	// 注销定位监听
	public void unregister(BaiDuLocationListener bdMapListener) {
		if (bdMapListener != null)
			locationClient.unRegisterLocationListener(bdMapListener);
	}

	// 开始定位
	public void start() {
		// The isStarted guard turns a repeated start into a no-op, and stop mirrors it.
		if (locationClient != null && !locationClient.isStarted()) {
			locationClient.start();
		}
	}

	// 结束定位
	public void stop() {
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
	}

	// 定位参数设置
	private LocationClientOption getLocOption() {
		// Asks for address fields with GPS on, in BD09ll coordinates, which BaiDuLocationListener
		// copies into LocationInfo.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locMode);
		// 设置返回经纬度坐标类型，这里使用百度坐标系bd09ll
		option.setCoorType(coorType);
		option.setIsNeedAddress(true);
		option.setIsNeedLocationDescribe(false);
		option.setNeedDeviceDirect(false);
		option.setLocationNotify(false);
		// 需要位置语义化描述
		option.setIsNeedLocationDescribe(true);
		// 忽略缓存异常，并开启GPS
		option.SetIgnoreCacheException(true);
		option.setOpenGps(true);
		return option;
	}

}
