/*
 * Connects ServiceSettingActivity's address field and confirm button to views in its layout and
 * forwards confirm clicks to onViewClicked. unbind clears the fields and the listener, and a
 * repeated unbind throws.
 */
package com.gallatix.easypay.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class ServiceSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ServiceSettingActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are nulled.
   */
  private View viewConfirmBtn;

  @UiThread
  public ServiceSettingActivity_ViewBinding(ServiceSettingActivity target) {
    // Uses the window's decor view as the root when searching for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceSettingActivity_ViewBinding(final ServiceSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id, or a view of another type, makes binding throw here.
    target.serviceAddressEt = Utils.findRequiredViewAsType(source, R.id.service_address_et, "field 'serviceAddressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Taps go to the no-argument onViewClicked, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceAddressEt = null;
    target.confirmBtn = null;

    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;

    super.unbind();
  }
}
