/*
 * Handles touch itself. On down it records the finger's raw screen position and the view's current
 * translation. On move it shifts the translation by the finger's offset once that offset passes
 * the touch slop, and on up it clicks only if no drag began. Moving through translation leaves the
 * layout position as it is.
 */
package com.gallatix.easypay.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Floating image that follows the finger when dragged; a tap without a drag is a click.
 */
public class SonnyJackDragView extends ImageView {
    private float downRawX, downRawY, startX, startY;
    private boolean dragging;

    public SonnyJackDragView(Context context) {
        this(context, null);
    }

    public SonnyJackDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves; coordinates
                // relative to the view would shift under the finger while it is dragged.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once the slop is passed, dragging stays true until the next down, so moving back
                // near the start point does not turn the gesture into a click.
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationX(startX + dx);
                    setTranslationY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                // Other actions, such as a cancel, go to ImageView; the view stays where the drag
                // left it.
                return super.onTouchEvent(event);
        }
    }
}
