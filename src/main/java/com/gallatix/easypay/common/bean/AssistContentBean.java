/*
 * Wraps the help entries, each a key with its content; the list stays null until it is set.
 */
package com.gallatix.easypay.common.bean;

import java.util.List;

/**
 * Reply of getAssistContent: the help texts.
 */
public class AssistContentBean {
    private List<HelpListBean> helpList;

    public List<HelpListBean> getHelpList() {
        return helpList;
    }

    public void setHelpList(List<HelpListBean> helpList) {
        this.helpList = helpList;
    }
}
