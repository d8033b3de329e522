/*
 * One help text paired with its key; AssistContentBean holds a list of these.
 */
package com.gallatix.easypay.common.bean;

/**
 * One help text, found by its key.
 */
public class HelpListBean {
    /**
     * A plain String key, so lookups must compare it with equals.
     */
    private String key;
    private String content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
