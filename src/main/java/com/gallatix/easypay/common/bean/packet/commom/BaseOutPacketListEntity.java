/*
 * Adds a list of T and a record count to the shared request fields for list requests.
 */
package com.gallatix.easypay.common.bean.packet.commom;

/**
 * 公共请求实体类，包含了用户接口中重复的字段
 * 
 * @param <T>
 */
public class BaseOutPacketListEntity<T> extends BaseOutPacketEntity {

	public BaseOutPacketListEntity(String transCode) {
		super(transCode);
	}

	// 请求记录数
	protected String RECNUM;

	public String getRECNUM() {
		return RECNUM;
	}

	public void setRECNUM(String rECNUM) {
		this.RECNUM = rECNUM;
	}

	protected java.util.ArrayList<T> LIST;

	public BaseOutPacketListEntity(String transCode, String rECNUM) {
		super(transCode);
		RECNUM = rECNUM;
	}

	public java.util.ArrayList<T> getLIST() {
		return LIST;
	}

	public void setLIST(java.util.ArrayList<T> lIST) {
		this.LIST = lIST;
		// Keeps RECNUM equal to the list size, so three items give "3"; a null list throws
		// NullPointerException here, after LIST has already been set.
		setRECNUM(Integer.toString(lIST.size()));
	}

}
