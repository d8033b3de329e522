/*
 * Builds a settings-style row from two XML strings read once in the constructor; either may be
 * absent, which leaves that text empty. The left title is fixed after construction, while the
 * right text, its colour and the arrow's visibility can change through the public methods.
 * rightTitleView hands out the TextView itself for changes the other methods don't cover. The
 * arrow is a Drawable painted as a path inside an 8 × 14 dp ImageView.
 */
package com.gallatix.easypay.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallatix.easypay.R;

/**
 * One settings-style row: a title on the left, a value text on the right and an arrow after it.
 * XML: app:hiv_left_title, app:hiv_right_title; size, padding and background come from the layout
 * (style Row).
 */
public class HorizonItemView extends LinearLayout {
    private final TextView rightTitleTv;
    private final ImageView rightImg;

    public HorizonItemView(Context context) {
        this(context, null);
    }

    public HorizonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizonItemView);
        String leftTitle = a.getString(R.styleable.HorizonItemView_hiv_left_title);
        String rightTitle = a.getString(R.styleable.HorizonItemView_hiv_right_title);
        // Recycled straight after reading, since both strings have already been copied out of the
        // TypedArray.
        a.recycle();

        TextView leftTitleTv = new TextView(context);
        leftTitleTv.setText(leftTitle);
        leftTitleTv.setTextColor(0xFF333333);
        leftTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(leftTitleTv);

        rightTitleTv = new TextView(context);
        rightTitleTv.setText(rightTitle);
        rightTitleTv.setTextColor(0xFF999999);
        rightTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTitleTv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightTitleTv.setPadding(dp(10), 0, dp(5), 0);
        // Weight 1 with zero width stretches the right text between the title and the arrow;
        // MATCH_PARENT height with CENTER_VERTICAL gravity centres it in the row.
        addView(rightTitleTv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        rightImg = new ImageView(context);
        // Stroke of 2 dp; draw insets every point of the path by this width so that the line ends
        // are not cut off at the bounds.
        rightImg.setImageDrawable(new ArrowDrawable(0xFFBBBBBB, dp(2)));
        addView(rightImg, new LayoutParams(dp(8), dp(14)));
    }

    public void setRightTitleText(CharSequence text) {
        rightTitleTv.setText(text);
    }

    public String getRightTitleText() {
        // Gives an empty string rather than null when no right title was set, because a TextView
        // keeps an empty text in place of null.
        return rightTitleTv.getText().toString();
    }

    public TextView rightTitleView() {
        return rightTitleTv;
    }

    public void setRightImgVisible(int visibility) {
        rightImg.setVisibility(visibility);
    }

    /**
     * Takes a colour resource id, not a colour value; ContextCompat resolves it through the view's
     * context.
     */
    public void setRightTitleColor(@ColorRes int colorRes) {
        rightTitleTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The right-pointing arrow, drawn as one stroke so the row needs no image file. */
    private static class ArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ArrowDrawable(int color, float stroke) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }

        @Override
        public void draw(Canvas canvas) {
            // Draws an open chevron from near the top-left to the middle of the right edge and
            // back to near the bottom-left, each end inset by the stroke width. For bounds of 16 ×
            // 28 px with a 4 px stroke, the points are (4,4), (12,14) and (4,24).
            float w = getBounds().width();
            float h = getBounds().height();
            float s = paint.getStrokeWidth();
            Path path = new Path();
            path.moveTo(s, s);
            path.lineTo(w - s, h / 2);
            path.lineTo(s, h - s);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reports TRANSLUCENT because only the stroke is painted and the rest of the bounds
            // stays see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
