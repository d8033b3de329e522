// Stand-in for Matisse (com.zhihu.matisse): the picking options; forResult starts the picking screen.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.ui.MatisseActivity;

public final class SelectionCreator {
    private final Matisse matisse;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse) {
        this.matisse = matisse;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** Taking a photo is offered by the picking screen of the device; the stand-in's screen only picks. */
    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, maxSelectable);
        matisse.start(intent, requestCode);
    }
}
