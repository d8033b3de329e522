/*
 * Carries one message string through EventBus, such as "takephoto" after autofocus.
 */
package com.gallatix.easypay.common.widget.sandocr;

public class FirstEvent {

    private String mMsg;

    public FirstEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
