/*
 * Builds string identifiers for activities and pages. computeId joins a class name and a flattened
 * bundle with "-". getActClassByActId recovers the class from the text before the first dash. Page
 * ids come from a static counter, and generateActivityId tags an activity's simple name with a
 * millisecond timestamp.
 */
package com.gallatix.easypay.common.utils.common;

import android.app.Activity;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Activity Id Helper
 * 
 */
public class ActivityIdHelper {
	private static String IdSplit = "-";
	private static int mPageId = 0;

	/**
	 * 根据bundle的key和value生成一个唯一标识
	 * 
	 * @param actClass
	 * @param bundle
	 * @return
	 */
	public static String computeId(Class<?> actClass, Bundle bundle) {
		String classPath;
		classPath = actClass.getName();
		String bundleString = bundleToString(bundle);
		String id = classPath + IdSplit + bundleString;
		return id;
	}

	/**
	 * 根据类名和bundle生成唯一标识
	 * 
	 * @param className
	 * @param bundle
	 * @return
	 */
	public static String computeId(String className, Bundle bundle) {
		String classPath;
		classPath = className;
		String bundleString = bundleToString(bundle);
		String id = classPath + IdSplit + bundleString;
		return id;
	}

	/**
	 * 根据唯一标识获取actClass
	 * 
	 * @param actId
	 * @return
	 */
	public static Class<?> getActClassByActId(String actId) {
		Class<?> actClass = null;
		try {
			// split treats "-" as a pattern and element 0 is the class name, so "a.b.MainAct-id5"
			// loads a.b.MainAct; an unknown name prints the trace and returns null.
			actClass = Class.forName(actId.split(IdSplit)[0]);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return actClass;
	}

	/**
	 * 将bundle里面的key，value拼装成一个字符串
	 * 
	 * @param bundle
	 * @return
	 */
	public static String bundleToString(Bundle bundle) {
		StringBuilder ret = new StringBuilder();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				// Keys and values are appended with no separator, in the bundle's key-set order,
				// so id=5 becomes "id5".
				ret.append(key).append(bundle.get(key));
			}
		}
		return ret.toString();
	}

	public static int generatePageId() {
		// Pre-decrement from zero yields -1, -2, -3 and so on, so generated page ids are negative.
		return --mPageId;
	}

	public static String generateActivityId(Activity cxt) {
		if (cxt == null) {
			return null;
		}
		// The pattern gives 17 digits down to milliseconds, so the result is like "MainActivity-"
		// followed by 17 digits.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS",
				Locale.getDefault());
		return cxt.getClass().getSimpleName() + "-"
				+ sdf.format(Calendar.getInstance().getTime());
	}
}
