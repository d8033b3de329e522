/*
 * Keeps per-user and last-login data in PreferenceManager under fixed string keys, through one
 * lazily created shared instance. Gesture paths, login types and head-image URLs use a key prefix
 * joined directly to the user name. The last login name, the member code and the two bank-card
 * strings use single keys that do not change with the user. Getters turn a stored empty string
 * into null, so saving "" acts as a delete. It also masks the middle of a string and passes
 * strings through to gallatixJni's encrypt and decrypt calls.
 */
package com.gallatix.easypay.common.bean.helper;

import com.cn.gallatix.jni.gallatixJni;
import com.gallatix.easypay.common.utils.common.PreferenceManager;
import com.gallatix.easypay.common.utils.common.StringUtil;

/**
 * 智能锁 工具类
 */
public class LockHelper {
    /**
     * 手势路径存储key前缀
     */
    private static final String LOCK_SP_KEY_PRE = "lock sharedpreference key : ";

    /**
     * 登陆方式
     */
    private static final String LOGIN_TYPE ="login type";


    /**
     * 当前登录用户userName
     */
    private static final String LAST_USERNAME_SP_KEY = "last login username sp key";

    /**
     * 当前登陆用户 头像地址
     */
    private static final String LAST_USER_HEADIMG_SP_KEY = "last login user's head sp key";
    /**
     * 当前登录用户memberCode
     */
    private static final String LAST_MEMBERCODE_SP_KEY = "last login member code sp key";

    /**
     *  登录页不显示锁屏页的intent key
     */
    public static final String LOGIN_NOT_LOCK_INTENT_KEY = "login page not show lockpage";
    private static final String BANKCARD_LIST="bankcrad list";             //借记卡
    private static final String BANKCARD_LIST_CREDIT="bankcrad_credit list";  //贷记卡

    private static LockHelper mInstance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the class
     * has no instance fields, so all callers share identical behaviour.
     */
    public static LockHelper getInstance() {
        if (mInstance == null) {
            mInstance = new LockHelper();
        }
        return mInstance;
    }

    /**
     * 保存手势密码至手机
     *
     * @param userName
     */
    public void saveLockPath(String userName, String lockPath) {
        PreferenceManager.save(LOCK_SP_KEY_PRE + userName    , lockPath);
        // Saving any gesture path, even an empty one, also records this user as the last login
        // name.
        saveLastLoginUsername(userName);
    }

    /**
     * 通过 用户名获取保存的手势路径信息
     *
     * @return
     */
    public String getLockPathByUserName(String userName) {
        String lockPath = (String) PreferenceManager.get(LOCK_SP_KEY_PRE + userName    , "");
        if (lockPath == null || "".equals(lockPath)) {
            return null;
        }
        return lockPath;
    }
    /**
     * 通过 用户名获取用户登陆方式
     *
     * @return
     */
    public String getLoginTypeByUserName(String userName) {
       // The key is the prefix with the user name appended and no separator, so "bob" is read from
       // "login typebob"; "0" is the default passed for a missing entry.
       return  (String) PreferenceManager.get(LOGIN_TYPE + userName, "0");
    }
    public void setLoginTypeByUserName(String userName,String type) {
         PreferenceManager.save(LOGIN_TYPE + userName,type);
    }

    /**
     * 删除保存的手势路径，方法是手动将该路径设置为空值
     */
    public void clearLockPathByUserName(String userName) {
        // Writing the empty string works as removal because getLockPathByUserName maps "" to null.
        this.saveLockPath(userName, "");
    }

    public void saveLastLoginUsername(String userName) {
        PreferenceManager.save(LAST_USERNAME_SP_KEY, userName);
    }

    public void saveLastLoginMemberCode(long memberCode) {
        PreferenceManager.save(LAST_MEMBERCODE_SP_KEY, memberCode);
    }

    /**
     * 得到上次登录手势密码用户 的用户名
     *
     * @return
     */
    public String getLastLoginUsername() {
        String userName = (String) PreferenceManager.get(LAST_USERNAME_SP_KEY, "");
        if (userName == null || "".equals(userName)) {
            return null;
        }
        return userName;
    }

    /**
     * 得到 最后一次 登录用户的 memberCode
     *
     * @return
     */
    public long getLastLoginMemberCode() {
        // The stored value is cast to Long and unboxed, so it must have been saved as a long, as
        // saveLastLoginMemberCode does; 0 is the default passed in.
        long memberCode = (Long) PreferenceManager.get(LAST_MEMBERCODE_SP_KEY, 0L);
        return memberCode;
    }

    public String decryptString(String s) {
        return gallatixJni.decrypt(s);
    }

    public String encryptString(String s) {
        return gallatixJni.encrypt(s);
    }

    /**
     * 把字符串 中间部分，变为 **
     *
     * @return
     */
    public String hideMiddleString(String strMobile) {
        // Null and strings of up to two characters come back unchanged.
        if (strMobile == null || strMobile.length() <= 2) {
            return strMobile;
        }
        String passwordStr;
        int length = strMobile.length();

        // Half the length, rounded down, becomes stars, with any uneven leftover going to the
        // tail. For 11 characters, allLen is 5, start keeps indexes 0 to 2 and last keeps 8 to 10.
        // For "abcd" the result is "a**d". Output length always equals input length.
        int allLen = length / 2;
        String start = strMobile.substring(0, (length - allLen) / 2);
        String last = strMobile.substring((length - allLen) / 2 + allLen, length);

        passwordStr = start;
        for (int i = 0; i < allLen; i++) {
            passwordStr += "*";
        }
        passwordStr += last;
        return passwordStr;
    }

    /**
     * 保存当前登录用户头像url
     */
    public void setHeadUrl(String userName, String headUrl) {
        PreferenceManager.save(LAST_USER_HEADIMG_SP_KEY+userName, headUrl);
    }

    public String getLastUserHeadUrlByName(String userName) {
        String urlPath = (String) PreferenceManager.get(LAST_USER_HEADIMG_SP_KEY+userName, "");
        // Returns null unless StringUtil.isNotEmpty accepts the stored URL.
        if(StringUtil.isNotEmpty(urlPath)) {
            return urlPath;
        }
        return null;

    }

    public void setBankCard(String jsonbankCard){
        // The card list is stored as one string under a key that does not include a user name, so
        // each save replaces the previous value.
        PreferenceManager.save(BANKCARD_LIST, jsonbankCard);
    }
    //当前用户绑定的借记卡集合
    public String getBankcard() {
        String bankcard = (String) PreferenceManager.get(BANKCARD_LIST, "");
        if (bankcard == null || "".equals(bankcard)) {
            return null;
        }
        return bankcard;
    }

    public void setBankCard_credit(String jsonbankCard_credit){
        PreferenceManager.save(BANKCARD_LIST_CREDIT, jsonbankCard_credit);
    }
    //当前用户绑定的贷记卡集合
    public String getBankcard_credit() {
        String bankcard_credit = (String) PreferenceManager.get(BANKCARD_LIST_CREDIT, "");
        if (bankcard_credit == null || "".equals(bankcard_credit)) {
            return null;
        }
        return bankcard_credit;
    }
}
