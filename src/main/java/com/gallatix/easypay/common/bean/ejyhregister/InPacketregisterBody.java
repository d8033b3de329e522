package com.gallatix.easypay.common.bean.ejyhregister;

import com.gallatix.easypay.common.bean.ejyhlogin.InPacketloginBody;

//跟登陆返回的数据是一样的
public class InPacketregisterBody extends InPacketloginBody {
}
