// Stand-in for TitleBar (com.hjq.bar): a title bar with a left back view, a centred title and a right title.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A frame with three clickable texts at the start, centre and end, which reports clicks to one
 * listener. The title and right text come from the bar_title and bar_right_title attributes, and
 * the left view shows only once an icon is set, from bar_left_icon or setLeftIcon. Attributes are
 * looked up by name in the app's package, so one that is not defined there is skipped.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        leftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, padding);
        titleView = addText(Gravity.CENTER, padding);
        rightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, padding);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        leftView.setText("返回");
        leftView.setCompoundDrawablePadding(padding / 2);
        leftView.setVisibility(GONE);
        setTitle(readString(attrs, "bar_title"));
        setRightTitle(readString(attrs, "bar_right_title"));
        int iconAttr = attrId("bar_left_icon");
        if (attrs != null && iconAttr != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{iconAttr});
            Drawable icon = array.getDrawable(0);
            array.recycle();
            if (icon != null) {
                setLeftIcon(icon);
            }
        }
    }

    private TextView addText(int gravity, int padding) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private int attrId(String name) {
        return getResources().getIdentifier(name, "attr", getContext().getPackageName());
    }

    private String readString(AttributeSet attrs, String name) {
        int id = attrId(name);
        if (attrs == null || id == 0) {
            return null;
        }
        TypedArray array = getContext().obtainStyledAttributes(attrs, new int[]{id});
        String value = array.getString(0);
        array.recycle();
        return value;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setTitle(int stringId) {
        return setTitle(getResources().getString(stringId));
    }

    public TitleBar setRightTitle(CharSequence text) {
        rightView.setText(text);
        rightView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    /** The left (back) view shows, with its text "返回", while it has an icon. */
    public TitleBar setLeftIcon(Drawable drawable) {
        if (drawable != null) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size,
                    drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size);
        }
        leftView.setCompoundDrawables(drawable, null, null, null);
        leftView.setVisibility(drawable == null ? GONE : VISIBLE);
        return this;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftView) {
            listener.onLeftClick(v);
        } else if (v == titleView) {
            listener.onTitleClick(v);
        } else if (v == rightView) {
            listener.onRightClick(v);
        }
    }
}
