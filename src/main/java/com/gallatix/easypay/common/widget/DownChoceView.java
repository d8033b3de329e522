/*
 * Builds a horizontal row in code: a text that takes all free width, with a grey arrow glyph after
 * it. A tap on the row passes the view itself to the DownChoseOnclick, so that handler can read
 * getLastIndex and later call setTextValue and setLastIndex; with no handler set, a tap does
 * nothing. The PartButOnclick is called from setLastIndex, not from the tap, so it fires on every
 * set, even when the index is unchanged.
 */
package com.gallatix.easypay.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Drop-down field: shows the chosen text and an arrow. A tap hands the view to its
 * DownChoseOnclick (which opens a SpinnerPopupWindow); each new index set afterwards is reported to
 * its PartButOnclick.
 */
public class DownChoceView extends LinearLayout {
    private final TextView valueTv;
    /**
     * Starts at 0, so the first entry counts as chosen before any set; being boxed, it also
     * accepts null, which getLastIndex then returns.
     */
    private Integer lastIndex = 0;
    private DownChoseOnclick downChoseOnclick;
    private PartButOnclick partButOnclick;

    public DownChoceView(Context context) {
        this(context, null);
    }

    public DownChoceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Ten dp converted to pixels for the current screen, e.g. 30 px at density 3; the cast
        // drops any fraction.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        valueTv = new TextView(context);
        valueTv.setHint("请选择");
        valueTv.setSingleLine(true);
        valueTv.setTextColor(0xFF333333);
        // Zero width with weight 1 gives the text all space the arrow leaves, which keeps the
        // arrow at the right edge.
        addView(valueTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView arrowTv = new TextView(context);
        arrowTv.setText("▼");
        arrowTv.setTextColor(0xFF999999);
        addView(arrowTv);
        setOnClickListener(v -> {
            if (downChoseOnclick != null) {
                downChoseOnclick.choseOnclick(DownChoceView.this);
            }
        });
    }

    public void setTextValue(String text) {
        valueTv.setText(text);
    }

    public Integer getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(Integer lastIndex) {
        this.lastIndex = lastIndex;
        if (partButOnclick != null) {
            partButOnclick.btOnclick();
        }
    }

    public void setDownChoceOnclick(DownChoseOnclick downChoseOnclick) {
        this.downChoseOnclick = downChoseOnclick;
    }

    public void setBtOnclick(PartButOnclick partButOnclick) {
        this.partButOnclick = partButOnclick;
    }

    public interface DownChoseOnclick {
        void choseOnclick(DownChoceView downView);
    }

    public interface PartButOnclick {
        void btOnclick();
    }
}
