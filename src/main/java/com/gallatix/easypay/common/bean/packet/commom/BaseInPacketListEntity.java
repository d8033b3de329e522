/*
 * Adds paging data for list responses to the shared response fields: a total record count, page
 * counters, a referrer account and two lists of the element type T. Its only constructor takes the
 * error code and message and passes them to the parent, so they are read back through getRESPCODE
 * and getRESPMSG.
 */
package com.gallatix.easypay.common.bean.packet.commom;

/**
 * 公共响应实体类，包含了用户接口中重复的字段
 * 
 * @param <T>
 */
public class BaseInPacketListEntity<T> extends BaseInPacketEntity {

	protected String RECNUMs;// 结果总记录数

	protected String TJR_NUM;// 推荐人账户

	protected String turnPageTotalNum, turnPageShowNum;// 总页数,当前页数

	protected java.util.ArrayList<T> LISTs;

	protected java.util.ArrayList<T> iAccountInfo;

	/**
	 * 构造函数
	 * @param errorCode
	 * @param errorMsg
	 */
	public BaseInPacketListEntity(String errorCode,String errorMsg){
		super(errorCode, errorMsg);
	}
	
	/**
	 * The RECNUM accessors read and write the RECNUMs field, and the record count and page
	 * counters are kept as strings, not numbers.
	 */
	public String getRECNUM() {
		return RECNUMs;
	}

	public void setRECNUM(String rECNUM) {
		this.RECNUMs = rECNUM;
	}

	public String getTJR_NUM() {
		return TJR_NUM;
	}

	public void setTJR_NUM(String tJR_NUM) {
		this.TJR_NUM = tJR_NUM;
	}

	public String getTurnPageTotalNum() {
		return turnPageTotalNum;
	}

	public void setTurnPageTotalNum(String turnPageTotalNum) {
		this.turnPageTotalNum = turnPageTotalNum;
	}

	public String getTurnPageShowNum() {
		return turnPageShowNum;
	}

	public void setTurnPageShowNum(String turnPageShowNum) {
		this.turnPageShowNum = turnPageShowNum;
	}

	public java.util.ArrayList<T> getLISTs() {
		return LISTs;
	}

	public void setLISTs(java.util.ArrayList<T> lISTs) {
		this.LISTs = lISTs;
	}

	public java.util.ArrayList<T> getiAccountInfo() {
		return iAccountInfo;
	}

	public void setiAccountInfo(java.util.ArrayList<T> iAccountInfo) {
		this.iAccountInfo = iAccountInfo;
	}

}
