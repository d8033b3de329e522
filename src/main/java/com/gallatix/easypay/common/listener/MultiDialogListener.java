package com.gallatix.easypay.common.listener;

import com.gallatix.easypay.common.utils.SDialogClickListener;

/**
 * Dialog listener under other names: the positive button goes to onSuccess, the negative one to
 * onFinish.
 */
public abstract class MultiDialogListener implements SDialogClickListener {

    public abstract void onSuccess();

    public abstract void onFinish();

    @Override
    public void onPositiveClick() {
        onSuccess();
    }

    @Override
    public void onNegativeClick() {
        onFinish();
    }
}
