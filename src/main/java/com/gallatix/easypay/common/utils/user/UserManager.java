package com.gallatix.easypay.common.utils.user;

/**
 * Singleton that keeps only a login type. Its isLogin returns false in every case, and loginOut
 * calls a cleanup method with an empty body, so it holds no session state that logout would clear.
 */
public class UserManager implements IUserData{

    private static UserManager mInstance;

    private int loginType;

    private String sessionId;

    private String menuAuthTree;

    private boolean isNeedRefresh;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    private UserManager(){}

    public static UserManager getInstance(){
        if (mInstance == null)
            mInstance = new UserManager();
        return mInstance;
    }

    @Override
    public boolean isLogin() {

        return false;
    }

    @Override
    public void loginOut() {
        cleanUserInfo();
    }

    private void cleanUserInfo(){

    }

}
