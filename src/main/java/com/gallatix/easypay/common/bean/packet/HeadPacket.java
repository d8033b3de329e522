/*
 * Holds the four header values of a request and joins them into one pipe-separated line ending in
 * "|#", or an empty string when a value is missing.
 */
package com.gallatix.easypay.common.bean.packet;

import com.gallatix.easypay.common.utils.ValueUtil;

public class HeadPacket {
    //会话id
    private String sessionId;
    //交易识别号
    private String transCode;
    //交易报文的请求时间
    private String ReqTime;
    //签名信息
    private String sign;

    /**
     * Arguments come in transCode-first order, but headToString writes sessionId first.
     */
    public HeadPacket(String transCode, String sessionId, String reqTime, String sign) {
        this.sessionId = sessionId;
        this.transCode = transCode;
        ReqTime = reqTime;
        this.sign = sign;
    }

    /**
     * 头部包拼接成规定格式的字符串
     *
     * @return
     */
    public String headToString() {
        // If ValueUtil.isStrEmpty reports any field empty, the whole header is empty. Otherwise
        // sessionId "s", transCode "T1", time "t" and sign "g" give "s|T1|t|g|#".
        if (ValueUtil.isStrEmpty(this.sessionId) || ValueUtil.isStrEmpty(this.transCode)
                || ValueUtil.isStrEmpty(this.ReqTime) || ValueUtil.isStrEmpty(this.sign)) {
            return "";

        } else if (this.sessionId != null && this.transCode != null && this.ReqTime != null) {
            //固定协议前缀
            StringBuilder sb = new StringBuilder();
            String separator = "|";
            sb.append(this.sessionId);
            sb.append(separator);
            sb.append(this.transCode);
            sb.append(separator);
            sb.append(this.ReqTime);
            sb.append(separator);
            sb.append(this.sign);
            //固定协议末尾
            sb.append(separator);
            sb.append("#");
            return sb.toString();
        } else {
            return "";
        }
    }
}
