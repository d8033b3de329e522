// Stand-in for Android-PickerView (com.bigkoo.pickerview): a date wheel; confirm reaches the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, int cancelColor, int submitColor) {
        super(context, "", "取消", "确定", cancelColor, submitColor);
        this.listener = listener;
        datePicker = new DatePicker(context);
        wheels.addView(datePicker);
        setDate(date == null ? Calendar.getInstance() : date);
    }

    /** Selects the date as the user turning the wheels would. */
    public void setDate(Calendar date) {
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void returnData() {
        // Gives midnight of the picked day; this stub has only date wheels, while the library's
        // can also show hours to seconds.
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), submitView);
        }
        dismiss();
    }
}
