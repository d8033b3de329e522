/*
 * Binds the real-name screen's two text view fields to views found by id under a root view, and
 * nulls them on unbind. The one-argument constructor uses the window's decor view as the root.
 */
package com.gallatix.easypay.my.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class RealNameInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only while bound; null after unbind, which makes a second unbind throw.
   */
  private RealNameInfoActivity target;

  @UiThread
  public RealNameInfoActivity_ViewBinding(RealNameInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameInfoActivity_ViewBinding(RealNameInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup fails with an error naming the quoted field if the id is absent or the view is
    // not a TextView.
    target.accountNameTv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'accountNameTv'", TextView.class);
    target.identityCardNumberTv = Utils.findRequiredViewAsType(source, R.id.identity_card_number_tv, "field 'identityCardNumberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RealNameInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountNameTv = null;
    target.identityCardNumberTv = null;

    super.unbind();
  }
}
