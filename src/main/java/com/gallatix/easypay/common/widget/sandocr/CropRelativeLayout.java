/*
 * Forces its own height to the measured width times rate, rounded to the nearest pixel, so the
 * frame keeps a fixed shape at any width. Children are then laid out inside that exact height.
 */
package com.gallatix.easypay.common.widget.sandocr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class CropRelativeLayout extends RelativeLayout {
    private float rate = 0.6266667f; //银行卡宽高比

    public CropRelativeLayout(Context context) {
        super(context);
    }

    public CropRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 1080 gives 1080 × 0.6266667 ≈ 676.8, and adding 0.5 before
        // truncating gives 677, which is passed as an EXACTLY height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                (int) (parentWidth * rate + 0.5f),
                MeasureSpec.EXACTLY));
    }

    public float getRate() {
        return rate;
    }

    /**
     * invalidate only redraws, so the new rate changes the height at the next measure pass.
     */
    public void setRate(float rate) {
        this.rate = rate;
        invalidate();
    }
}
