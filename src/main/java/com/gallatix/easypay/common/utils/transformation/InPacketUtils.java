/*
 * Turns a raw response string into a typed entity picked by message type. The fid is built into a
 * class name by a fixed pattern, CommonInPacket parses the string into that class loaded by
 * reflection, and any failure is logged and becomes null. initKeys passes the session keys to the
 * NoCardAdapter singleton.
 */
package com.gallatix.easypay.common.utils.transformation;

import android.util.Log;

import com.gallatix.easypay.app.MyApplication;
import com.gallatix.easypay.common.bean.packet.commom.CommonInPacket;
import com.gallatix.easypay.common.encrpyt.NoCardAdapter;
import com.gallatix.easypay.common.utils.common.CommonUtils;

/**
 * des:应答包工具类
 */
public class InPacketUtils {

    public static void initKeys(String macKey, String pinKey) {
        // The array puts the pin key first and the mac key second, the reverse of the parameter
        // order.
        NoCardAdapter.getInstance().updateKey(new String[]{pinKey, macKey});
    }



    /**
     * 根据消息类型解析应答报文
     *
     * @param fid    消息类型
     * @param result 请求后台返回的原报文数据
     * @return Android 对象
     */
    public static Object getInPacketEntity(String fid, String result) {
        // A null fid throws NullPointerException here, at the switch and outside the try, rather
        // than returning null.
        switch (fid){
            default:

                try {
                    // The package part is lowercased and the class part is kept as given. For
                    // example, fid "login" gives "...bean.ejyhlogin.InPacketloginEntity", and
                    // "Login" gives "...bean.ejyhlogin.InPacketLoginEntity".
                    return commonParse(result, String.format("com.gallatix.easypay.common.bean.ejyh%s.InPacket%sEntity", fid.toLowerCase(), fid));
                } catch (Exception e) {
                    Log.d("getInPacketEntity", "Object:" + e.getMessage());
                    CommonUtils.handleExcetionLog(MyApplication.getApp(), e);
                    return null;
                }
        }
    }

    public static Object commonParse(String result, String className) throws Exception {
        CommonInPacket baseInPacket = new CommonInPacket(result);
        try {
            Log.d("commonParse", "inPacketName:" + className);
            // Throws ClassNotFoundException if no class has this name; the exception is rethrown
            // to the caller.
            return baseInPacket.parseData(Class.forName(className));
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
