/*
 * Binds the merchant upgrade screen: a RecyclerView, a submit button, a title bar and an
 * audit-failure label. Only the submit button gets a listener, which forwards taps through
 * debouncing to the activity's onClick. unbind nulls all four fields, detaches that listener and
 * then defers to the base binding.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class MerchantUpgradeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MerchantUpgradeActivity target;

  /**
   * Kept only so unbind can remove the submit button's listener.
   */
  private View view2131296886;

  @UiThread
  public MerchantUpgradeActivity_ViewBinding(MerchantUpgradeActivity target) {
    // Searches from the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantUpgradeActivity_ViewBinding(final MerchantUpgradeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if the layout has no RecyclerView under this ID.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onClick'");
    target.submit_btn = Utils.castView(view, R.id.submit_btn, "field 'submit_btn'", Button.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title bar must be the library's TitleBar type; any other view under this ID makes the
    // lookup throw.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tv_audit_failure = Utils.findRequiredViewAsType(source, R.id.tv_audit_failure, "field 'tv_audit_failure'", TextView.class);
  }

  @Override
  public void unbind() {
    MerchantUpgradeActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields again and touch the
    // already cleared listener field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.submit_btn = null;
    target.titleBar = null;
    target.tv_audit_failure = null;

    // The listener is removed before the field is nulled, so the button stops referencing the
    // activity through it.
    view2131296886.setOnClickListener(null);
    view2131296886 = null;

    super.unbind();
  }
}
