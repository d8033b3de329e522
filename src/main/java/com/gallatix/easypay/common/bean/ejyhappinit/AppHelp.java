/*
 * Holds a timestamp string and a list of help entries; both are null until set, and the list is
 * stored and returned by reference.
 */
package com.gallatix.easypay.common.bean.ejyhappinit;

import java.util.List;

/**
 * 功能：总的帮助
 */
public class AppHelp {
    //时间戳
    private String upTimestamp;
    //每一项帮助
    private List<helpList> helpList;

    public List<helpList> getHelpList() {
        return helpList;
    }

    public void setHelpList(List<helpList> helpList) {
        this.helpList = helpList;
    }

    public String getUpTimestamp() {
        return upTimestamp;
    }

    public void setUpTimestamp(String upTimestamp) {
        this.upTimestamp = upTimestamp;
    }
}
