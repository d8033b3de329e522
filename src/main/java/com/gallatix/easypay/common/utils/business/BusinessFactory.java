/*
 * Hands out the shared user-data instance and reports device binding, which this factory always
 * answers as true.
 */
package com.gallatix.easypay.common.utils.business;

import com.gallatix.easypay.common.utils.user.IUserDatas;
import com.gallatix.easypay.common.utils.user.UserDataImpl;

public class BusinessFactory {

    public static IUserDatas getUserInstance() {
        return UserDataImpl.getInstance();
    }

    public static boolean IsBindDevice() {
        return true;
    }
}
