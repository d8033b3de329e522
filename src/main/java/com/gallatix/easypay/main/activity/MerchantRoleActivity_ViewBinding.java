/*
 * Binds the role screen's switch button and current-role label to the activity. Taps on the button
 * go through a debouncing listener to onclick. unbind detaches that listener, nulls both fields
 * and then calls the base unbind.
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

public class MerchantRoleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MerchantRoleActivity target;

  /**
   * Kept only so unbind can remove the switch button's click listener.
   */
  private View view2131296891;

  @UiThread
  public MerchantRoleActivity_ViewBinding(MerchantRoleActivity target) {
    // The decor view is the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantRoleActivity_ViewBinding(final MerchantRoleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is found first and then cast, so an error here names both the field and the onclick
    // method that need it.
    view = Utils.findRequiredView(source, R.id.switch_roles, "field 'switch_roles' and method 'onclick'");
    target.switch_roles = Utils.castView(view, R.id.switch_roles, "field 'switch_roles'", Button.class);
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, and onclick dispatches by its ID.
        target.onclick(v);
      }
    });
    target.tv_current_merchant_role = Utils.findRequiredViewAsType(source, R.id.tv_current_merchant_role, "field 'tv_current_merchant_role'", TextView.class);
  }

  @Override
  public void unbind() {
    MerchantRoleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch_roles = null;
    target.tv_current_merchant_role = null;

    // The listener is cleared before the reference is dropped, so the button no longer keeps the
    // listener that holds the activity.
    view2131296891.setOnClickListener(null);
    view2131296891 = null;

    super.unbind();
  }
}
