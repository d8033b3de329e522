/*
 * Holds the fields shared by response packets: a session id, a success flag, and an error code and
 * message. The code and message passed to the two-argument constructor are the same values that
 * getRESPCODE and getRESPMSG return and that their setters overwrite. A response can therefore be
 * created with its error already filled in.
 */
package com.gallatix.easypay.common.bean.packet.commom;

import com.gallatix.easypay.common.bean.BaseEntity;

/**
 * 公共响应实体类，包含了用户接口中重复的字段
 * 
 */
public class BaseInPacketEntity extends BaseEntity {

	/**
	 * 系统唯一序列号
	 */
	private static final long serialVersionUID = -7528597445264493968L;

	/**
	 * 版本字段
	 */
	public static final String VERSION_KEY = "VERSION";

	/**
	 * 资源库Header字段
	 */
	public static final String REPOSITORY_KEY = "REPOSITORY";

	protected String sessionId;// 会话id,此处为必填字段，没有的话可以传空属于冗余请求

	protected String RESPCODE;// 参数名,响应码

	protected String RESPMSG;// 参数名,响应信息,当出错时，理论上会返回此字段，可以显示出来,如果为空则显示系统繁忙,此处可以在父类做一些处理显示默认信息

	private boolean isReturnSuccess;// 是否返回成功

	/**
	 * 用于标记请求是否成功返回
	 */
	public boolean hasSuccessed = true;
	
	/**
	 * 返回成功标识码
	 */
	protected String errorCode;
	
	/**
	 * 返回信息
	 */
	protected String errorMsg;
	
	public BaseInPacketEntity(){
		
	}
	
	/**
	 * 构造函数
	 * @param errorCode
	 * @param errorMsg
	 */
	public BaseInPacketEntity(String errorCode,String errorMsg){
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	/**
	 * Reads errorCode, not the RESPCODE field, and setRESPCODE writes that same errorCode, so a
	 * value given to the constructor comes back here.
	 */
	public String getRESPCODE() {
		return errorCode;
	}

	public void setRESPCODE(String rESPCODE) {
		this.errorCode = rESPCODE;
	}

	public String getRESPMSG() {
		return errorMsg;
	}

	public void setRESPMSG(String rESPMSG) {
		this.errorMsg = rESPMSG;
	}

	public boolean isReturnSuccess() {
		return isReturnSuccess;
	}

	public void setReturnSuccess(boolean isReturnSuccess) {
		this.isReturnSuccess = isReturnSuccess;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
