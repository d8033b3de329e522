/*
 * Binds the six detail rows of the merchant info screen to the activity's fields. No listeners are
 * attached, so unbind only nulls the fields and then defers to the base binding.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;
import com.gallatix.easypay.common.widget.HorizonItemView;

public class MerchantInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MerchantInfoActivity target;

  @UiThread
  public MerchantInfoActivity_ViewBinding(MerchantInfoActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantInfoActivity_ViewBinding(MerchantInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the ID is absent or the view is not a HorizonItemView, so a layout
    // missing a row fails here at bind time rather than later with a null field.
    target.mangerNameHiv = Utils.findRequiredViewAsType(source, R.id.manger_name_hiv, "field 'mangerNameHiv'", HorizonItemView.class);
    target.idNumberHiv = Utils.findRequiredViewAsType(source, R.id.id_number_hiv, "field 'idNumberHiv'", HorizonItemView.class);
    target.phoneHiv = Utils.findRequiredViewAsType(source, R.id.phone_hiv, "field 'phoneHiv'", HorizonItemView.class);
    target.merchantTypeHiv = Utils.findRequiredViewAsType(source, R.id.merchant_type_hiv, "field 'merchantTypeHiv'", HorizonItemView.class);
    target.openAccountNameHiv = Utils.findRequiredViewAsType(source, R.id.open_account_name_hiv, "field 'openAccountNameHiv'", HorizonItemView.class);
    target.openAccountNumberHiv = Utils.findRequiredViewAsType(source, R.id.open_account_number_hiv, "field 'openAccountNumberHiv'", HorizonItemView.class);
  }

  @Override
  public void unbind() {
    MerchantInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mangerNameHiv = null;
    target.idNumberHiv = null;
    target.phoneHiv = null;
    target.merchantTypeHiv = null;
    target.openAccountNameHiv = null;
    target.openAccountNumberHiv = null;

    super.unbind();
  }
}
