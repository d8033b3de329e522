/*
 * One notice with an id, title, time and content; as an IMarqueeItem it gives its title to a
 * marquee view for scrolling display.
 */
package com.gallatix.easypay.common.bean;

/**
 * One notice.
 */
public class NoticeInfo implements com.sunfusheng.marqueeview.IMarqueeItem {
    private String noticeId;
    private String title;
    private String time;
    private String content;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The marquee on the home screen shows the notice's title. */
    @Override
    public CharSequence marqueeMessage() {
        // Returns the title field itself, so a null title gives the marquee a null message; the
        // content is not used here.
        return title;
    }
}
