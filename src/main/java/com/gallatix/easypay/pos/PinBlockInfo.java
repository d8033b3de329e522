/*
 * A mutable holder for the encrypted PIN block string, which stays null until setPinBlock is
 * called.
 */
package com.gallatix.easypay.pos;

/**
 * 密码键盘输入后的加密PIN
 */
public class PinBlockInfo {
    private String pinBlock;

    public String getPinBlock() {
        return pinBlock;
    }

    public void setPinBlock(String pinBlock) {
        this.pinBlock = pinBlock;
    }
}
