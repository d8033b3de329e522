package com.gallatix.easypay.common.bean;

/**
 * One banner of the appInit reply.
 */
public class BannerInfo {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
