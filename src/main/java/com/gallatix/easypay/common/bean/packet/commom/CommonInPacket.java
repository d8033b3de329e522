/*
 * Parses the response body held by the parent packet into objects built by Gson: either one bean
 * of a given class or a list read from the body's LIST array. The no-argument parseData always
 * returns null, so callers use the overloads that take a class. Success is reported from the
 * parent's mState.
 */
package com.gallatix.easypay.common.bean.packet.commom;

import com.google.gson.Gson;
import com.gallatix.easypay.common.bean.packet.InPacket;
import com.gallatix.easypay.common.bean.response.Responsehead;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 网络请求返回的数据解析 处理类
 * 
 */
public class CommonInPacket<T> extends InPacket {

	public Responsehead getResponsehead() {
		return responsehead;
	}

	public void setResponsehead(Responsehead responsehead) {
		this.responsehead = responsehead;
	}

	private  Responsehead responsehead;
	
	/**
	 * 定义一个错误信息字段，网络请求出错返回的错误信息为"errorMsg";
	 */
	private final String ERROR_MSG = "errorMsg" ;
	
	/**
	 * 定义一个错误码字段，网络请求出错返回的错误码为“errorCode”;
	 */
	private final String ERROR_CODE = "errorCode";
	
	/**
	 * 请求成功时标识码，等于“000000”;
	 */
	private final String SUCESSED_CODE = "000000";

	public CommonInPacket(String content) {
		super(content);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object parseData() {
		return null;
	}
	
	/**
	 * 普通的解析json数据，
	 * @param cls DataBean的class类
	 * @return 返回普通对象类型,类型转换由用户完成
	 * @throws Exception 
	 */
	public Object parseData(Class<?> cls) throws Exception{
		// Uses single-object mode, which needs no Type, so null is passed for it.
		return  parseData(cls, RETURN_SINGLE_MODEL,null);
	}
	
	/**
	 * 根据解析的数据类型来解析json数据
	 * @param cls DataBean的class类
	 * @param mode 解析数据类型：1为单个对象，2为"LIST"数组
	 * @return 根据解析mode的类型来确定返回的类型
	 * @throws Exception 
	 */
	@SuppressWarnings({ "unchecked" })
	public Object parseData(Class<?> cls,int mode,Type type) throws Exception{
		JSONObject mResultDatas;
		Gson gson = null ;
		try {
			// The body is parsed as a JSONObject before the mode is checked, so a body that is not
			// an object fails here even in single mode.
			mResultDatas = new JSONObject(mResponseContent);
			switch (mode) {
			case RETURN_SINGLE_MODEL:
				gson = new Gson();
				return gson.fromJson(mResponseContent, cls);
			case RETURN_LIST_MODEL:
				// List mode stores the text of the LIST array in the inherited mResultData and
				// then converts it with the given Type; a missing LIST key throws JSONException.
				mResultData = mResultDatas.getJSONArray("LIST").toString();
				gson = new Gson();
				return (ArrayList<?>) (gson.fromJson(mResultData, type));
			default:
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
			// The exception is printed and then rethrown, so the caller still sees the failure.
			throw e;
		}
		// Reached only for a mode other than the two handled above.
		return null;
	}
	
	/**
	 * 是否返回成功
	 */
	public boolean isRetunrSuccess() {
		return this.mState ;
	}

}
