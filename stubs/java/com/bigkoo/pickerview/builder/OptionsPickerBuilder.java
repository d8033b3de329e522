// Stand-in for Android-PickerView (com.bigkoo.pickerview): builds an OptionsPickerView; look-only settings are accepted and kept plain.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title = "";
    private String cancelText = "取消";
    private String submitText = "确定";
    private int cancelColor = Color.BLACK;
    private int submitColor = Color.BLACK;
    private int option1;
    private int option2;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        title = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        return this;
    }

    /**
     * The third index is dropped because this stub has at most two columns; the library keeps all
     * three selections.
     */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        return setSelectOptions(option1, option2);
    }

    /**
     * Every setting from here down is taken and ignored, so the picker looks and behaves the same
     * whatever is passed; the library applies each one.
     */
    public OptionsPickerBuilder isRestoreItem(boolean restore) { return this; }

    public OptionsPickerBuilder setSubCalSize(int size) { return this; }

    public OptionsPickerBuilder setTitleColor(int color) { return this; }

    public OptionsPickerBuilder setTitleSize(int size) { return this; }

    public OptionsPickerBuilder setDividerColor(int color) { return this; }

    public OptionsPickerBuilder setBackgroundId(int color) { return this; }

    public OptionsPickerBuilder setTitleBgColor(int color) { return this; }

    public OptionsPickerBuilder setBgColor(int color) { return this; }

    public OptionsPickerBuilder setContentTextSize(int size) { return this; }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) { return this; }

    public OptionsPickerBuilder isCenterLabel(boolean center) { return this; }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) { return this; }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) { return this; }

    public OptionsPickerBuilder isDialog(boolean dialog) { return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, title, cancelText, submitText, cancelColor, submitColor, option1, option2);
    }
}
