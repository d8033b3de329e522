// Stand-in for Android-PickerView (com.bigkoo.pickerview): one or two linked option columns; confirm reaches the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker column1;
    private final NumberPicker column2;
    private List<T> options1;
    private List<List<T>> options2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, String cancelText,
                             String submitText, int cancelColor, int submitColor, int option1, int option2) {
        super(context, title, cancelText, submitText, cancelColor, submitColor);
        this.listener = listener;
        column1 = new NumberPicker(context);
        column2 = new NumberPicker(context);
        column1.setTag(option1);
        column2.setTag(option2);
        column1.setOnValueChangedListener((picker, oldVal, newVal) -> fillColumn2(0));
        wheels.addView(column1);
        wheels.addView(column2);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        options1 = options1Items;
        options2 = options2Items;
        fill(column1, options1, (Integer) column1.getTag());
        fillColumn2((Integer) column2.getTag());
    }

    private void fillColumn2(int selected) {
        List<T> items = options2 == null || column1.getValue() >= options2.size() ? null : options2.get(column1.getValue());
        fill(column2, items, selected);
    }

    private static void fill(NumberPicker column, List<?> items, int selected) {
        if (items == null || items.isEmpty()) {
            column.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(texts.length - 1);
        column.setDisplayedValues(texts);
        column.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
        column.setVisibility(View.VISIBLE);
    }

    /** Selects the options as the user turning the wheels would. */
    public void setSelectOptions(int option1, int option2) {
        column1.setValue(option1);
        fillColumn2(option2);
    }

    @Override
    public void returnData() {
        if (listener != null) {
            // The third index is always 0 because this stub has no third column; the library
            // reports the third wheel's position.
            listener.onOptionsSelect(column1.getValue(), column2.getVisibility() == View.VISIBLE ? column2.getValue() : 0, 0, submitView);
        }
        dismiss();
    }
}
