/*
 * Holds the fields shared by request packets: a transaction code, a sequence number, a session id
 * and a request time. The request time is not taken from the stored field but is built from the
 * current clock each time it is read.
 */
package com.gallatix.easypay.common.bean.packet.commom;

import com.gallatix.easypay.common.bean.BaseEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 公共请求实体类，包含了用户接口中重复的字段
 */
public class BaseOutPacketEntity extends BaseEntity {

	// 交易码
	protected String transCode;

	/**
	 * 返回交易码
	 * 
	 * @return 交易码，String形式
	 */
	public String getTransCode() {
		return transCode;
	}

	/**
	 * 设置交易码
	 * 
	 * @param transCode
	 *            交易码，String形式
	 */
	public void setTransCode(String transCode) {
		this.transCode = transCode;
	}

	public BaseOutPacketEntity(String transCode) {
		this.transCode = transCode;
	}

	public BaseOutPacketEntity() {
	}

	// 流水号,请求参数
	protected String SEQUENCE;

	public String getSEQUENCE() {
		return SEQUENCE;
	}

	protected String sessionId;// 会话id,此处为必填字段，没有的话可以传空属于冗余请求

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	protected String ReqTime;// 请求时间

	public String getReqTime() {
		// Returns the current moment, formatted, instead of the value stored by setReqTime, so two
		// reads can differ.
		return getRequestRealTime();
	}

	public void setReqTime(String reqTime) {
		this.ReqTime = reqTime;
	}

	protected String sign;// 请求安全信息

	public void setSEQUENCE(String sEQUENCE) {
		this.SEQUENCE = sEQUENCE;
	}

	/**
	 * 获取请求时间
	 * 
	 * @return 当前日期的字符串形式
	 */
	private String getRequestRealTime() {
		// The pattern gives 17 digits, from the year down to milliseconds; for example,
		// 14:05:09.007 ends the string with 140509007.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA)
				.format(new Date());
	}
}
