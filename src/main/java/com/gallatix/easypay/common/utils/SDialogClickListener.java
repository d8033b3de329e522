package com.gallatix.easypay.common.utils;

/**
 * Buttons of the two-button dialogs (SUiUtils).
 */
public interface SDialogClickListener {

    void onPositiveClick();

    void onNegativeClick();
}
