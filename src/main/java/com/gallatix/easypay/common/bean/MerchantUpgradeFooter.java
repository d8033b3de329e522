/*
 * Describes one picture entry: a Uri for the image, a picture type, an error label, an image name,
 * and an optional url. Accessors store and return values unchanged.
 */
package com.gallatix.easypay.common.bean;

import android.net.Uri;

public class MerchantUpgradeFooter {
    private String errorName;
    private String url;
    private String imageName;
    private Uri picRes;
    private String picType;

    /**
     * url is not a constructor argument, so it stays null until setUrl is called; the parameter
     * order differs from the field order, so match arguments by name.
     */
    public MerchantUpgradeFooter(Uri picRes, String picType, String errorName, String imageName) {
        this.picRes = picRes;
        this.picType = picType;
        this.errorName = errorName;
        this.imageName = imageName;
    }

    public String getErrorName() {
        return errorName;
    }

    public void setErrorName(String errorName) {
        this.errorName = errorName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Uri getPicRes() {
        return picRes;
    }

    public void setPicRes(Uri picRes) {
        this.picRes = picRes;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }
}
