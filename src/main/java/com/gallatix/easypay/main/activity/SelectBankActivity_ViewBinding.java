/*
 * Binds SelectBankActivity's rcv field to the RecyclerView with id rcv, failing if the id is
 * missing or has another type. unbind clears the target and that field before calling the base
 * unbind, and throws if called a second time.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

/**
 * 绑定银行卡时如有选择按钮展示银行列表
 */
public class SelectBankActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectBankActivity target;

    @UiThread
    public SelectBankActivity_ViewBinding(SelectBankActivity target) {
        // Uses the window's decor view as the lookup root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectBankActivity_ViewBinding(SelectBankActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectBankActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Once target is null, a later unbind call fails at the check above.
        this.target = null;

        target.rcv = null;

        super.unbind();
    }
}
