/*
 * Base for response packets: keeps the raw response text given at construction and leaves parsing
 * to subclasses' parseData, with error info and code exposed by getters.
 */
package com.gallatix.easypay.common.bean.packet;

public abstract class InPacket extends AbsPacket {
    /**
     * Starts as the empty string, as does mErrorCode, so the getters return "" until a subclass
     * assigns a value.
     */
    protected String mErrorInfo = "";

    protected boolean mState;

    protected String mErrorCode = "";

    protected String mResponseContent;

    protected String mResultData;

    public static final int RETURN_SINGLE_MODEL = 0x01;

    public static final int RETURN_LIST_MODEL = 0x02;

    public String getmResponseContent() {
        return mResponseContent;
    }

    public InPacket(String responseContent) {
        this.mResponseContent = responseContent;
    }

    /**
     * 对返回的数据进行解析
     *
     * @return
     */
    public abstract Object parseData();

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
