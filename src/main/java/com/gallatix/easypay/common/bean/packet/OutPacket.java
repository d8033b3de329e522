/*
 * Base for request packets. It carries a parameter map and an optional HeadPacket, and some
 * constructors also set the inherited page ID and sequence number. Subclasses turn these into
 * request text in buildOutPacketData.
 */
package com.gallatix.easypay.common.bean.packet;

import java.util.HashMap;

public abstract class OutPacket extends AbsPacket {
    public static final int TYPE_MAP = 0x01;
    public static final int TYPE_ENTITY = 0x02;
    public static final String OUT_PACKAGE_TAG = "OutPacket";

    /**
     * 数据传输管理类
     */
    protected HashMap<String, Object> taskParam;
    /**
     * 头部报文
     */
    protected HeadPacket headPacket;


    /**
     * Leaves headPacket null, as does the page-ID variant, so buildOutPacketData implementations
     * cannot assume a header; the map is stored by reference, not copied.
     */
    public OutPacket(HashMap<String, Object> taskParam) {
        this.taskParam = taskParam;
    }

    public OutPacket(HeadPacket headPacket, HashMap<String, Object> taskParam) {
        this.headPacket = headPacket;
        this.taskParam = taskParam;
    }

    public OutPacket(int pageId, long seqNo, HashMap<String, Object> taskParam) {
        this.pageId = pageId;
        this.seqNo = seqNo;
        this.taskParam = taskParam;
    }

    public OutPacket(int pageId, long seqNo, HeadPacket headPacket, HashMap<String, Object> taskParam) {
        this.pageId = pageId;
        this.seqNo = seqNo;
        this.taskParam = taskParam;
        this.headPacket = headPacket;
    }

    /**
     * 构造出报文数据
     *
     * @return
     */
    public abstract String buildOutPacketData();
}
