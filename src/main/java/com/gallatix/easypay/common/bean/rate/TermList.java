/*
 * Describes one terminal by its provider, type and version, two standard settings and a list of
 * rate groups; each TermRateList holds its own list of MccList entries.
 */
package com.gallatix.easypay.common.bean.rate;

import java.util.List;

public class TermList {
	
	private String mccD0;//mccD0标准
	private String mccT1;//mccT1标准
	private String providerCode;//通道类型
	private String termNo;//终端号
	private String termType;//终端类型
	private String termVersion;//终端版本
	/**
	 * Nesting runs from TermList to TermRateList to MccList, and this list stays null until it is
	 * set.
	 */
	private List<TermRateList> termRateList;//终端费率列表
	public void setMccD0(String mccD0){
		this.mccD0=mccD0;
	}
	public String getMccD0(){
		return this.mccD0;
	}
	public void setMccT1(String mccT1){
		this.mccT1=mccT1;
	}
	public String getMccT1(){
		return this.mccT1;
	}
	public void setProviderCode(String providerCode){
		this.providerCode=providerCode;
	}
	public String getProviderCode(){
		return this.providerCode;
	}
	public void setTermNo(String termNo){
		this.termNo=termNo;
	}
	public String getTermNo(){
		return this.termNo;
	}
	/**
	 * The setter keeps the caller's list reference itself, so later changes to that list show
	 * through here.
	 */
	public void setTermRateList(List<TermRateList> termRateList){
		this.termRateList=termRateList;
	}
	public List<TermRateList> getTermRateList(){
		return this.termRateList;
	}
	public void setTermType(String termType){
		this.termType=termType;
	}
	public String getTermType(){
		return this.termType;
	}
	public void setTermVersion(String termVersion){
		this.termVersion=termVersion;
	}
	public String getTermVersion(){
		return this.termVersion;
	}
}
