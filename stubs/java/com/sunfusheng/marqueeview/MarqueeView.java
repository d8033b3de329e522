// Stand-in for MarqueeView (com.sunfusheng.marqueeview): a ViewFlipper cycling one line per item every few seconds.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Collections;
import java.util.List;

public class MarqueeView<T> extends ViewFlipper {
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The flip interval is fixed at 3000 ms and the styled attributes in attrs are never read,
        // so mvInterval, mvTextSize, mvTextColor, the animation settings and other XML options
        // have no effect in this stub, unlike the library, which reads them. No in or out flip
        // animations are set either.
        setFlipInterval(3000);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Shows the items one after another: an IMarqueeItem by its message, anything else by its text. */
    public void startWithList(List<T> messages) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            T item = messages.get(i);
            CharSequence text = item instanceof IMarqueeItem ? ((IMarqueeItem) item).marqueeMessage() : String.valueOf(item);
            final int position = i;
            final TextView view = new TextView(getContext());
            view.setText(text);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, view);
                }
            });
            addView(view);
        }
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    @SuppressWarnings("unchecked")
    public void startWithText(String message) {
        // The whole message becomes a single ellipsized item in this stub, whereas the library
        // splits text wider than the view into several items that flip in turn.
        startWithList((List<T>) Collections.singletonList(message));
    }
}
