package com.gallatix.easypay.common.bean.ejyhappinit;

import com.gallatix.easypay.common.bean.HelpListBean;

/**
 * Help entry of AppHelp: a help text.
 */
public class helpList extends HelpListBean {
}
