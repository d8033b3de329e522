/*
 * Holds the card number read by bank-card OCR; it is a plain string, null until set.
 */
package com.gallatix.easypay.common.bean.ocr;

/**
 * Result of the bank-card OCR.
 */
public class OCRTWOMODLE {
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
