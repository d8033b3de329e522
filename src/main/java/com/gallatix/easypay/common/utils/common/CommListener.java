/*
 * Callback interface with one method for a first click action.
 */
package com.gallatix.easypay.common.utils.common;

public interface CommListener {
	/** 点击事件1 */
	public void onClickOne();
}
