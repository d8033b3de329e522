/*
 * Request body for the image-upload call. It holds the user and card fields described in the
 * closing block comment, each with a plain getter and setter, and reports its function name
 * through the overridden getFunctionName.
 */
package com.gallatix.easypay.common.bean.ejyhuploadimage;

import com.gallatix.easypay.common.bean.request.Requestbody;

public class OutPacketuploadImageEntity extends Requestbody {
    String name;
    String identity;
    String creditCard;
    String imageType;
    String loginID;
    /**
     * The name is fixed for the class, so every instance reports the same call name,
     * "uploadImage".
     */
    private final String functionName = "uploadImage";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    @Override
    public String getFunctionName() {
        return functionName;
    }
    /* {
			name:用户姓名,
			identity:用户身份证号,
			creditCard:用户银行长卡号,
			imageType:要上传图片的类型，
			loginID:登录手机号
		}
*/
}
