/*
 * Shows a drop-down list as a popup window: one Button per PartButton is stacked inside the
 * inflated layout's pop_layout container, with a background chosen by the row's position and
 * 2-pixel dividers between rows. The string-list constructor builds PartButtons whose clicks write
 * the chosen text and index into the DownChoceView held in downView and close the popup. The other
 * constructor takes caller-made PartButtons plus a width and height. Both end in initView, which
 * also makes the popup focusable with a transparent background and closes it when a touch is
 * released above the list.
 */
package com.gallatix.easypay.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableRow;

import com.gallatix.easypay.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerPopupWindow extends PopupWindow {

    private View mMenuView;
    /**
     * Receives the picked text and index. The listeners made by the string-list constructor call
     * it without a null check, so setDownView must be called before any row is tapped.
     */
    private DownChoceView downView;

    public DownChoceView getDownView() {
        return downView;
    }

    public void setDownView(DownChoceView downView) {
        this.downView = downView;
    }



    public SpinnerPopupWindow(final Context context, List<String> resList){
        List<PartButton> btList = new ArrayList<>();
        // loca gives each PartButton its index in resList as its tag, e.g. the third string gets
        // tag 2. initView copies that tag onto the Button, and the click reads it back from v.
        int loca = 0;
        for (final String str : resList) {

            // str is a fresh final variable on each pass, so every listener writes its own item's
            // text.
            PartButton part = new PartButton(str, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downView.setTextValue(str);
                    dismiss();
                    setAnimationStyle(R.anim.popup_down_out);
                    downView.setLastIndex((Integer) v.getTag());
                }
            });
            part.setTag(loca);
            btList.add(part);
            loca++;

        }
        // The popup spans the full width, and its height wraps the rows.
        initView(context, btList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }
    public SpinnerPopupWindow(final Context context, List<PartButton> btList, int w, int h) {
        super(context);
        initView(context, btList, w, h);
    }

    private void initView(final Context context, List<PartButton> btList, int w, int h) {
        int menuId = R.layout.sys_down_spinner_view;
        int defColor = context.getResources().getColor(R.color.pop_alert_select_font_color);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(menuId, null);

        LinearLayout popLayout = mMenuView.findViewById(R.id.pop_layout);

        // postion is the row index. It is the fallback tag and decides which background a row
        // gets.
        int postion = 0;

        if (btList != null) {
            for (PartButton part : btList) {
                TableRow.LayoutParams provinceLayoutParam = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                Button bt = new Button(context);
                bt.setTextColor(defColor);
                // Without a caller listener, a click closes the popup and reports the Button's tag
                // as the last index. Any exception from a missing downView or a tag that is not an
                // Integer is caught and ignored.
                if (part.getClick() == null) {
                    bt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            setAnimationStyle(R.anim.popup_down_out);
                            dismiss();
                            try {
                                downView.setLastIndex((Integer) v.getTag());
                            }catch (Exception ex){

                            }
                        }
                    });
                } else {
                    bt.setOnClickListener(part.getClick());
                }
                bt.setText(part.getBtTitle());
                // A tag set on the PartButton replaces the row index, so the Integer casts in the
                // listeners only succeed when that tag is an Integer.
                if (part.getTag() != null) {
                    bt.setTag(part.getTag());
                } else {
                    bt.setTag(postion);
                }
                bt.setLayoutParams(provinceLayoutParam);
                // A single item gets one all-round background and no divider. Several items get
                // first, middle and last backgrounds, e.g. three items give first, divider,
                // middle, divider, last, with no divider after the last row.
                if(btList.size() == 1){
                    bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sys_pop_all_gallatix));
                    popLayout.addView(bt);
                }else {

                    if (postion == 0) {
                        bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sys_pop_first_gallatix));
                        popLayout.addView(bt);
                        // The height of 2 is in pixels, giving a thin divider line between rows.
                        TableRow.LayoutParams layParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 2);
                        LinearLayout linear = new LinearLayout(context);
                        linear.setLayoutParams(layParams);
                        linear.setBackgroundColor(context.getResources().getColor(R.color.edit_solid_bg));
                        popLayout.addView(linear);
                    } else if (postion == btList.size() - 1) {
                        bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sys_pop_last_gallatix));
                        popLayout.addView(bt);
                    } else {
                        bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sys_pop_mid_gallatix));
                        popLayout.addView(bt);
                        TableRow.LayoutParams layParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 2);
                        LinearLayout linear = new LinearLayout(context);
                        linear.setLayoutParams(layParams);
                        linear.setBackgroundColor(context.getResources().getColor(R.color.edit_solid_bg));
                        popLayout.addView(linear);

                    }
                }
                postion++;
            }

        }
        this.setContentView(mMenuView);
        this.setWidth(w);
        this.setHeight(h);
        // Focusable lets the popup take input focus, so key events such as back reach it instead
        // of the window beneath.
        this.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent));
        this.setBackgroundDrawable(dw);

        // Every touch on the root view is consumed by returning true. Only an ACTION_UP whose y
        // lies above pop_layout's top, in the empty area over the list, closes the popup.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                         dismiss();
                    }
                }
                return true;
            }
        });
    }

}
