/*
 * Builds one label-value row entirely in code: a vertical pair of labels at the left, a larger
 * dark one above a smaller grey one, and a right-aligned value filling the rest. setText fills all
 * three views at once; its arguments put the English label first, although the Chinese one is
 * shown above it.
 */
package com.gallatix.easypay.common.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One line of an electronic sales slip: the Chinese label over its English label on the left, the
 * value on the right.
 */
public class ElcTicketLineView extends LinearLayout {
    private final TextView cnLabelTv;
    private final TextView enLabelTv;
    private final TextView valueTv;

    public ElcTicketLineView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Six dp above and below only, so stacked rows sit apart vertically with no side inset.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        LinearLayout labels = new LinearLayout(context);
        labels.setOrientation(VERTICAL);
        cnLabelTv = new TextView(context);
        cnLabelTv.setTextColor(0xFF333333);
        cnLabelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        enLabelTv = new TextView(context);
        enLabelTv.setTextColor(0xFF999999);
        enLabelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        labels.addView(cnLabelTv);
        labels.addView(enLabelTv);
        addView(labels);
        valueTv = new TextView(context);
        valueTv.setTextColor(0xFF333333);
        valueTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        valueTv.setGravity(Gravity.END);
        // Zero width with weight 1 gives the value all space the labels leave; with END gravity
        // its text sits against the right edge.
        addView(valueTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setText(String enLabel, String cnLabel, String value) {
        enLabelTv.setText(enLabel);
        cnLabelTv.setText(cnLabel);
        valueTv.setText(value);
    }
}
