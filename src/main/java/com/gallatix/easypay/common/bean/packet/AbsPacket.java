/*
 * Base for inbound and outbound packets: holds a page ID and request sequence number, set by
 * OutPacket's constructors or the setters.
 */
package com.gallatix.easypay.common.bean.packet;

public abstract class AbsPacket {
    /**
     * 页面ID
     */
    protected int pageId;
    /**
     * 请求序列号
     */
    protected long seqNo;

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public long getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

}
