/*
 * Static helpers for click debouncing, toasts on the application context, text-field and version
 * checks, list flattening, a response-text probe, MD5 hex digests, resource id lookup and a
 * day/night test. The only shared state is the last accepted click time used by isFastDoubleClick.
 */
package com.gallatix.easypay.common.utils.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.Toast;

import com.gallatix.easypay.app.MyApplication;

import java.security.MessageDigest;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CommonUtils {

	private static long lastClickTime;

	/** 判断两次点击之间的时间间隔 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click within 500 ms of the last accepted click returns true without moving
		// lastClickTime; accepted at 1000, clicks at 1300 and 1450 both report fast, and 1600 is
		// accepted.
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/** 显示Toast */
	public static void showToast(String str) {
		showToast(str, Toast.LENGTH_SHORT);
	}

	/** 显示Toast */
	public static void showToast(String str, int period) {
		// The application context lets a toast show without an activity at hand.
		Toast toast = Toast.makeText(MyApplication.getApp(), str, period);
		toast.show();
	}

	/** 判断文本框是否填写为空 */
	public static boolean isEditTextEmpty(EditText et) {
		return et.getText().toString().equals("");
	}

	public static void handleExcetionLog(Context context, Exception e) {
		for (StackTraceElement stackTraceElement : e.getStackTrace()) {
		}
	}

	public static int getAppVersionCode(Context context) {
		int versionCode = 0;

		// 获取app包管理器
		PackageManager pm = context.getPackageManager();
		try {
			// 获取包信息
			PackageInfo packageInfo = pm.getPackageInfo(
					"com.magicpoint.mobile.bank", 0);
			// versionCode stays 0 when the named package is not installed.
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * 1.items是一个List<HashMap<String, String>>把一个list转换成String[].<br>
	 * 如items的值分别为，001、002<br>
	 * 那么返回的String[]的值为：001、002
	 * 
	 * @param items
	 * @return
	 */
	public static String[] convertListToArray(
			List<HashMap<String, String>> items) {
		String[] arr;
		arr = new String[items.size()];
		if (items != null) {
			int i = 0;
			for (HashMap<String, String> item : items) {
				for (String key : item.keySet()) {
					// Each map fills one slot: with several entries only the last value in key-set
					// order remains, and an empty map leaves null.
					arr[i] = item.get(key);
				}
				i++;
			}
		}
		return arr;
	}

	/**
	 * Description：判断响应是否是加载短信 Jym 020208 NEED_DOWN_SMS 1 is return true
	 */
	public static boolean isSendMsgRequest(String responseXml) {
		// Plain substring search; a match at index 0 is not counted because the test is greater
		// than zero.
		int indexJym = responseXml.indexOf("\"JYM\":\"020208\"");
		if (indexJym > 0) {
			int needSms = responseXml.indexOf("\"NEED_DOWN_SMS\":\"1\"");
			if (needSms > 0) {
				return true;
			}
		}
		return false;
	}
	

    
	/**
	 * MD5摘要，返回大写十六进制字符串
	 * 
	 * @param obj
	 * @return
	 */
	public static String md5(byte[] obj) {

		StringBuffer value = new StringBuffer(32);
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(obj);
			byte[] bytes = md.digest();
			for (int i = 0; i < bytes.length; i++) {
				// OR-ing 0x100 forces three hex digits: byte 0x0A gives "10a", which upper-cases
				// to "10A", and substring(1, 3) keeps "0A", so each byte yields two characters.
				value.append(Integer.toHexString((bytes[i] & 0x000000ff)
						| 0x100).toUpperCase().substring(1, 3));
			}
			return String.valueOf(value).toUpperCase();
		} catch (Exception e) {
			// Any failure, such as a null input or a missing MD5 provider, returns null.
			return null;
		}

	}

	public  static int getId(Context context,String typeName, String paramName){
		 // Returns 0 when no resource of that name and type exists in this package.
		 return context.getResources().getIdentifier(paramName,typeName, context.getPackageName());
	}
	
	/**
	 * 判断白天和夜晚
	 */

	public static Boolean isDayOrNight(){
		Boolean bl = false;
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		// Inclusive bounds make hour 6 and hour 18 count as night; HOUR_OF_DAY runs 0 to 23.
		if(hour >= 18 && hour <= 24 || hour >= 0 && hour <= 6){
			bl = true;
		}else{
			bl = false;
		}
		return bl;
	}
	
}
