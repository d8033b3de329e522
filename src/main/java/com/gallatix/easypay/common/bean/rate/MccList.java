/*
 * Holds one merchant category entry with its fee settings, amount limit, status and sort order,
 * read and written through plain getters and setters.
 */
package com.gallatix.easypay.common.bean.rate;

public class MccList {
	
	/**
	 * Fee and rate values are kept as strings exactly as received; this class does no parsing or
	 * arithmetic on them.
	 */
	private String debitCard;//借记卡费率
	private String sealRoof;//封顶手续费
	private String clearFee;//清算手续费
	private String rate;//手续费
	private String crtTime;//创建时间
	private String crtUser;//创建人
	/**
	 * The three int fields default to 0 when never set, so a stored 0 cannot be told apart from a
	 * value that was never given.
	 */
	private int liveAmountMax;//单笔金额上限
	private int mccId;//mcc编号
	private String mccName;//mcc名称
	private String mccType;//mcc类型
	private String mccTypeLive;//minsheng对应业务类型
	/**
	 * Open status is kept as a plain string; this class does not interpret its values.
	 */
	private String openStatus;//开启状态
	private String rateDesc;//费率描述
	private int sortSeq;//排序号
	
	public String getDebitCard() {
		return debitCard;
	}
	public void setDebitCard(String debitCard) {
		this.debitCard = debitCard;
	}
	public String getSealRoof() {
		return sealRoof;
	}
	public void setSealRoof(String sealRoof) {
		this.sealRoof = sealRoof;
	}
	public String getClearFee() {
		return clearFee;
	}
	public void setClearFee(String clearFee) {
		this.clearFee = clearFee;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public void setCrtTime(String crtTime){
		this.crtTime=crtTime;
	}
	public String getCrtTime(){
		return this.crtTime;
	}
	public void setCrtUser(String crtUser){
		this.crtUser=crtUser;
	}
	public String getCrtUser(){
		return this.crtUser;
	}
	/**
	 * Setters store values as given, with no range check, so a negative limit would be kept.
	 */
	public void setLiveAmountMax(int liveAmountMax){
		this.liveAmountMax=liveAmountMax;
	}
	public int getLiveAmountMax(){
		return this.liveAmountMax;
	}
	public void setMccId(int mccId){
		this.mccId=mccId;
	}
	public int getMccId(){
		return this.mccId;
	}
	public void setMccName(String mccName){
		this.mccName=mccName;
	}
	public String getMccName(){
		return this.mccName;
	}
	public void setMccType(String mccType){
		this.mccType=mccType;
	}
	public String getMccType(){
		return this.mccType;
	}
	public void setMccTypeLive(String mccTypeLive){
		this.mccTypeLive=mccTypeLive;
	}
	public String getMccTypeLive(){
		return this.mccTypeLive;
	}
	public void setOpenStatus(String openStatus){
		this.openStatus=openStatus;
	}
	public String getOpenStatus(){
		return this.openStatus;
	}
	public void setRateDesc(String rateDesc){
		this.rateDesc=rateDesc;
	}
	public String getRateDesc(){
		return this.rateDesc;
	}
	public void setSortSeq(int sortSeq){
		this.sortSeq=sortSeq;
	}
	public int getSortSeq(){
		return this.sortSeq;
	}

}
