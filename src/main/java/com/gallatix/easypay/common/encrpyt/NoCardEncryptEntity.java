package com.gallatix.easypay.common.encrpyt;

/**
 * Result of NoCardAdapter.noCardEncrypt: the encrypted password as hex.
 */
public class NoCardEncryptEntity {
    private String mEnPin1;

    public NoCardEncryptEntity(String mEnPin1) {
        this.mEnPin1 = mEnPin1;
    }

    public String getmEnPin1() {
        return mEnPin1;
    }
}
