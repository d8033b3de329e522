/*
 * Wires ProtocolListActivity's annotated fields and click method to views in a layout, and can
 * undo that wiring. The constructor looks up rcv and binding_btn under the source view, failing if
 * either id is absent. It installs a debouncing click listener that calls the activity's onClick.
 * unbind works only once: it clears the target, the view fields and the listener, then lets the
 * base binding release its own views.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class ProtocolListActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ProtocolListActivity target;
    /**
     * Kept so that unbind can remove the click listener it installed.
     */
    private View bindingBtnView;

    @UiThread
    public ProtocolListActivity_ViewBinding(ProtocolListActivity activity) {
        // Searches the window's decor view, so the activity's layout must already contain both ids
        // or the lookup fails.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ProtocolListActivity_ViewBinding(final ProtocolListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        // The description names both the field and the method, so a failed lookup reports
        // everything that depends on this id.
        bindingBtnView = Utils.findRequiredView(source, R.id.binding_btn, "field 'binding_btn' and method 'onClick'");
        target.binding_btn = Utils.castView(bindingBtnView, R.id.binding_btn, "field 'binding_btn'", Button.class);
        bindingBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProtocolListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // With target cleared, a second unbind call hits the check above and throws.
        this.target = null;

        target.rcv = null;
        target.binding_btn = null;

        bindingBtnView.setOnClickListener(null);
        bindingBtnView = null;

        super.unbind();
    }
}
