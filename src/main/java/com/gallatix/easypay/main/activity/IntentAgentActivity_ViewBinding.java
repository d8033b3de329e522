/*
 * Wires IntentAgentActivity to its layout: the constructor looks up seven views by id, stores them
 * in the activity's fields, and attaches click listeners on three of them that call onViewClicked.
 * unbind undoes all of this in reverse, clearing the fields, detaching the listeners and then
 * calling the base class.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class IntentAgentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private IntentAgentActivity target;

  /**
   * Holds the select_province_rl view, so unbind can remove its listener.
   */
  private View view7f090245;

  private View view7f0901be;

  private View view7f090032;

  @UiThread
  public IntentAgentActivity_ViewBinding(IntentAgentActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntentAgentActivity_ViewBinding(final IntentAgentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.mobilePhoneEt = Utils.findRequiredViewAsType(source, R.id.mobile_phone_et, "field 'mobilePhoneEt'", EditText.class);
    target.provinceTv = Utils.findRequiredViewAsType(source, R.id.province_tv, "field 'provinceTv'", TextView.class);
    // The local view is reused for each clickable view, while its per-view field keeps the
    // reference that unbind needs.
    view = Utils.findRequiredView(source, R.id.select_province_rl, "field 'selectProvinceRl' and method 'onViewClicked'");
    target.selectProvinceRl = Utils.castView(view, R.id.select_province_rl, "field 'selectProvinceRl'", RelativeLayout.class);
    view7f090245 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_photo_iv, "field 'addPhotoIv' and method 'onViewClicked'");
    target.addPhotoIv = Utils.castView(view, R.id.add_photo_iv, "field 'addPhotoIv'", ImageView.class);
    // The field view7f090032 holds add_photo_iv and view7f0901be holds next_btn, so these field
    // names do not follow declaration order.
    view7f090032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view7f0901be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntentAgentActivity target = this.target;
    // A second unbind throws instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.mobilePhoneEt = null;
    target.provinceTv = null;
    target.selectProvinceRl = null;
    target.remarkEt = null;
    target.addPhotoIv = null;
    target.nextBtn = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // click callbacks.
    view7f090245.setOnClickListener(null);
    view7f090245 = null;
    view7f090032.setOnClickListener(null);
    view7f090032 = null;
    view7f0901be.setOnClickListener(null);
    view7f0901be = null;

    super.unbind();
  }
}
