/*
 * Receives Baidu location callbacks and copies each non-null fix into a LocationInfo stored on the
 * GlobalData singleton. It then fires an optional no-argument success callback, so callers read
 * the result from GlobalData. The hotspot and diagnostic callbacks only log, and the diagnostic
 * one turns known code pairs into hint text.
 */
package com.gallatix.easypay.common.utils.local;

import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.LogUtils;
import com.gallatix.easypay.common.bean.LocationInfo;
import com.gallatix.easypay.common.global.GlobalData;

/**
 * @Description: 百度地图定位监听类
 */

public class BaiDuLocationListener extends BDAbstractLocationListener {
	public static final String TAG = BaiDuLocationListener.class.getSimpleName();

	/**
	 * Optional; a fix that arrives while it is null is still stored in GlobalData but reported to
	 * no one.
	 */
	private OnLocationListener onLocationListener;

	public void setOnLocationListener(OnLocationListener onLocationListener) {
		this.onLocationListener = onLocationListener;
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		LocationInfo info = new LocationInfo();
		// A null fix leaves GlobalData unchanged and skips the callback.
		if (bdLocation != null) {
			info.setAddress(bdLocation.getAddrStr());
			info.setProvince(bdLocation.getProvince());
			info.setCity(bdLocation.getCity());
			info.setZone(bdLocation.getDistrict());
			info.setLatitude(bdLocation.getLatitude());
			info.setLongitude(bdLocation.getLongitude());
			// Stored before the callback fires, so onLocationSuccess can read the new info from
			// GlobalData.
			GlobalData.getInstance().setLocationInfo(info);
			LogUtils.i("走百度Sdk定位", info);
			if (onLocationListener != null) {
				onLocationListener.onLocationSuccess();
			}
		}
	}

	// 连接热点信息回调
	@Override
	public void onConnectHotSpotMessage(String s, int i) {
		super.onConnectHotSpotMessage(s, i);
		Log.e(TAG, "onConnectHotSpotMessage: " + s);
	}

	/**
	 * 定位诊断信息回调
	 */
	@Override
	public void onLocDiagnosticMessage(int locType, int diagnosticType,
													 String diagnosticMessage) {
		super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
		// The log line is a fixed prefix plus a hint chosen by the pair of locType and
		// diagnosticType, followed by the SDK's own message. A pair not listed below logs the
		// prefix alone, without the message.
		StringBuffer sb = new StringBuffer(256);
		sb.append("诊断结果: ");
		if (locType == 161) {
			if (diagnosticType == 1) {
				sb.append("网络定位成功，没有开启GPS，建议打开GPS会更好");
				sb.append("\n" + diagnosticMessage);
			} else if (diagnosticType == 2) {
				sb.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
				sb.append("\n" + diagnosticMessage);
			}
		} else if (locType == 67) {
			if (diagnosticType == 3) {
				sb.append("定位失败，请您检查您的网络状态");
				sb.append("\n" + diagnosticMessage);
			}
		} else if (locType == 62) {
			if (diagnosticType == 4) {
				sb.append("定位失败，无法获取任何有效定位依据");
				sb.append("\n" + diagnosticMessage);
			} else if (diagnosticType == 5) {
				sb.append("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
				sb.append(diagnosticMessage);
			} else if (diagnosticType == 6) {
				sb.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
				sb.append("\n" + diagnosticMessage);
			} else if (diagnosticType == 7) {
				sb.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
				sb.append("\n" + diagnosticMessage);
			} else if (diagnosticType == 9) {
				sb.append("定位失败，无法获取任何有效定位依据");
				sb.append("\n" + diagnosticMessage);
			}
		} else if (locType == 167) {
			if (diagnosticType == 8) {
				sb.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
				sb.append("\n" + diagnosticMessage);
			}
		}
		Log.e(TAG, "onLocDiagnosticMessage: " + sb.toString());
	}

	/**
	 * Success-only callback: failures and null fixes never call it, so a caller waiting on it gets
	 * no signal when location fails.
	 */
	public interface OnLocationListener {
		/**
		 * 定位成功
		 */
		void onLocationSuccess();
	}
}
