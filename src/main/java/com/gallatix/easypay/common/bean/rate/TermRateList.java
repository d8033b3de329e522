/*
 * Groups MccList entries under one type label, forming the middle level between a terminal and its
 * category fee entries.
 */
package com.gallatix.easypay.common.bean.rate;

import java.util.List;

public class TermRateList {
	
	private List<MccList> mccList;
	private String type;//类型
	public void setMccList(List<MccList> mccList){
		this.mccList=mccList;
	}
	public List<MccList> getMccList(){
		return this.mccList;
	}
	public void setType(String type){
		this.type=type;
	}
	public String getType(){
		return this.type;
	}
}
