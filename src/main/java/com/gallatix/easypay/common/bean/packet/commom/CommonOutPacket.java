/*
 * Builds the request body string from the parent's task parameters, with the head packet's text in
 * front when one is present. buildOutPacketData turns the whole parameter map into JSON, while
 * buildOutPacketDataFromEntity uses Gson to turn only the value stored under "ModelKey" into JSON.
 */
package com.gallatix.easypay.common.bean.packet.commom;

import com.google.gson.Gson;
import com.gallatix.easypay.common.bean.packet.HeadPacket;
import com.gallatix.easypay.common.bean.packet.OutPacket;
import com.gallatix.easypay.common.utils.common.JSONUtils;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 封装网络请求参数类
 * @param <T>
 */
public class CommonOutPacket<T> extends OutPacket { 

	public CommonOutPacket(HashMap<String, Object> taskParam) {
		super(taskParam);
	}

	public CommonOutPacket(HeadPacket headPacket, HashMap<String, Object> taskParam) {
		super(headPacket, taskParam);
	}

	public CommonOutPacket(int interfaceFlag, long taskId, HashMap<String, Object> taskParam) {
		super(interfaceFlag, taskId, taskParam);
	}

	public CommonOutPacket(int interfaceFlag, long taskId, HeadPacket headPacket, HashMap<String, Object> taskParam) {
		super(interfaceFlag, taskId,headPacket, taskParam);
	}

	@Override
	public String buildOutPacketData() { 
		try {
			if (headPacket == null) {
				return JSONUtils.mapToJSON(taskParam);
			}
			return headPacket.headToString() + JSONUtils.mapToJSON(taskParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when building the JSON throws, so the caller gets null instead of an
		// exception.
		return null;
	}
	
	public String buildOutPacketDataFromEntity() { 
		try {
			Gson gson = new Gson();
			// With no "ModelKey" entry, Gson turns the null value into the text null, and that
			// text becomes the body.
			String dataJson = gson.toJson(taskParam.get("ModelKey"));
			if (headPacket == null) {
				return dataJson;
			}
			return headPacket.headToString() + dataJson;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
