/*
 * Wraps the notices of getNoticeList as NoticeInfo entries; the list stays null until it is set.
 */
package com.gallatix.easypay.common.bean;

import java.util.List;

/**
 * Reply of getNoticeList.
 */
public class NoticeBean {
    private List<NoticeInfo> noticeList;

    public List<NoticeInfo> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeInfo> noticeList) {
        this.noticeList = noticeList;
    }
}
