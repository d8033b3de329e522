/*
 * Holds the login response body in a static field shared through a lazily created singleton, and
 * answers the login, certification, bank-card and store-profile questions from it. Real-name
 * review states are instead read from and written to preferences under two fixed keys. loginOut
 * sets a flag and drops the body and account list, and a later getUserInformation call creates a
 * new empty body.
 */
package com.gallatix.easypay.common.utils.user;

import android.graphics.drawable.Drawable;

import com.gallatix.easypay.common.bean.ejyhlogin.InPacketloginBody;
import com.gallatix.easypay.common.bean.ejyhlogin.InPacketloginEntity;
import com.gallatix.easypay.common.utils.common.PreferenceManager;
import com.gallatix.easypay.common.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserDataImpl implements IUserDatas{

    private static UserDataImpl mInstance;

    /**
     * Static, so it is the one source for every check below; null means no login data is held.
     */
    private static InPacketloginBody mUserEntity;

    private List<InPacketloginEntity> accountList;

    private int loginType;

    private String sessionId;

    private String menuAuthTree;

    private boolean isNeedRefresh;

    /**
     * Only setLoginOut and loginOut change this flag. setUserInformation leaves it alone, so it
     * stays true after a new login until setLoginOut(false) is called.
     */
    private boolean isLoginOut = false;

    @Override
    public boolean isLoginOut() {
        return isLoginOut;
    }

    public void setLoginOut(boolean loginOut) {
        isLoginOut = loginOut;
    }

    private UserDataImpl(){}

    /**
     * Created on the first call; every later call returns the same object.
     */
    public static UserDataImpl getInstance(){
        if (mInstance == null)
            mInstance = new UserDataImpl();
        return mInstance;
    }

    @Override
    public boolean isLogin() {
        // Having a body is not enough: a body whose login ID is null still counts as logged out.
        return (mUserEntity !=null ) && (mUserEntity.getLoginID() !=null);
    }

    @Override
    public void loginOut() {
        // Sets the flag first and then clears the body and account list.
        setLoginOut(true);
        cleanUserInfo();
    }


    private void cleanUserInfo(){
        mUserEntity = null;
        accountList =null;
    }

    @Override
    public  InPacketloginBody getUserInformation(){
        // Never returns null. After loginOut it creates a fresh body, and isLogin then judges that
        // body by its login ID.
        if (mUserEntity == null){
            mUserEntity = new InPacketloginBody();
        }
        return mUserEntity;
    }

    @Override
    public ArrayList<Drawable> getUserMedal() {
        ArrayList<Drawable> list = new ArrayList<>();
        // TODO: 勋章

        return list;
    }

    @Override
    public void setUserInformation(InPacketloginBody userInfor) {
        mUserEntity = userInfor;
    }

    @Override
    public String getUserRealNameAttrState() {
        String attrState = PreferenceManager.getValueByKey("user_real_name");
        return attrState;
    }

    @Override
    public void updateUserRealNameAttrState(String attrState) {
        // Sends the key "user_real_name" and its value as a two-element array;
        // getUserRealNameAttrState reads the value back under the same key.
        PreferenceManager.save(new String[]{"user_real_name", attrState});
    }

    @Override
    public String getUserSuperRealNameAttrState() {
        String attrState = PreferenceManager.getValueByKey("user_super_real_name");
        return attrState;
    }

    @Override
    public void updateUserSuperRealNameAttrState(String attrState) {
        PreferenceManager.save(new String[]{"user_super_real_name", attrState});
    }

    @Override
    public boolean ifCertification() {
        try {
            String certState = "1";
            // The constant is on the left, so a null status gives false instead of throwing. Only
            // the exact value "1" passes.
            return mUserEntity != null && certState.equals(mUserEntity.getCertStatus());
        } catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean ifHaveBankCard() {
        try {
            // For example, "2" gives true and "0" gives false. A null or non-numeric value such as
            // "abc" makes parseInt throw, and the catch turns that into false.
            return mUserEntity != null && Integer.parseInt(mUserEntity.getBindingBankCardNum()) > 0;
        } catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean ifHaveStoreType() {
        try {
            return mUserEntity != null && !StringUtil.isEmpty(mUserEntity.getStoreType());
        } catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean ifHaveStoreName() {
        try {
            return mUserEntity != null && !StringUtil.isEmpty(mUserEntity.getStoreName());
        } catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean ifHaveStoreAddr() {
        try {
            return mUserEntity != null && !StringUtil.isEmpty(mUserEntity.getStoreAddr());
        } catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean ifHaveStoreHaveGoods() {
        try {
            // Only the exact value "01" counts; "00" or an empty value gives false.
            return mUserEntity != null && !StringUtil.isEmpty(mUserEntity.getHasGoods()) &&
                   "01".equals(mUserEntity.getHasGoods());
        } catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

}
