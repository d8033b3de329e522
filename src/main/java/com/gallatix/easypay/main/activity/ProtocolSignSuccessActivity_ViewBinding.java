/*
 * Connects ProtocolSignSuccessActivity's bindingBtn and watchProtocolTv fields to views in a
 * layout. Both views route their clicks through a debouncing listener to the same onViewClicked
 * method, which tells them apart by view id. A missing id makes construction fail. unbind may run
 * once: it nulls the target and both fields, removes both listeners, then calls the base unbind.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class ProtocolSignSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ProtocolSignSuccessActivity target;
    /**
     * The raw views are held so that unbind can detach the listeners installed on them.
     */
    private View bindingBtnView;
    private View watchProtocolView;

    @UiThread
    public ProtocolSignSuccessActivity_ViewBinding(ProtocolSignSuccessActivity activity) {
        // Searches the window's decor view, so the layout must already be set when this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ProtocolSignSuccessActivity_ViewBinding(final ProtocolSignSuccessActivity target, View source) {
        super(target, source);
        this.target = target;

        // The description names both the field and the method, so a failed lookup reports every
        // dependency on this id.
        bindingBtnView = Utils.findRequiredView(source, R.id.binding_btn, "field 'bindingBtn' and method 'onViewClicked'");
        target.bindingBtn = Utils.castView(bindingBtnView, R.id.binding_btn, "field 'bindingBtn'", Button.class);
        bindingBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        watchProtocolView = Utils.findRequiredView(source, R.id.watch_protocol_tv, "field 'watchProtocolTv' and method 'onViewClicked'");
        target.watchProtocolTv = Utils.castView(watchProtocolView, R.id.watch_protocol_tv, "field 'watchProtocolTv'", TextView.class);
        watchProtocolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProtocolSignSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a repeated unbind throws at the check above.
        this.target = null;

        target.bindingBtn = null;
        target.watchProtocolTv = null;

        // Removing the listeners stops later clicks from calling into an activity whose bound
        // fields are now null.
        bindingBtnView.setOnClickListener(null);
        bindingBtnView = null;
        watchProtocolView.setOnClickListener(null);
        watchProtocolView = null;

        super.unbind();
    }
}
