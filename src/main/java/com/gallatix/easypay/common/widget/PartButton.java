package com.gallatix.easypay.common.widget;

import android.view.View;

/**
 * One entry of a SpinnerPopupWindow: its title, its own click handler (may be null) and an
 * optional position tag.
 */
public class PartButton {
    private final String btTitle;
    private final View.OnClickListener click;
    private Integer tag;

    public PartButton(String btTitle, View.OnClickListener click) {
        this.btTitle = btTitle;
        this.click = click;
    }

    public String getBtTitle() {
        return btTitle;
    }

    public View.OnClickListener getClick() {
        return click;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public Integer getTag() {
        return tag;
    }
}
