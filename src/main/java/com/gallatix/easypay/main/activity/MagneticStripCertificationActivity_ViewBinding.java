/*
 * Binds MagneticStripCertificationActivity's views by id with ButterKnife helpers, and routes
 * clicks on the scan icon, submit button and card image to its onViewClicked. unbind undoes all of
 * this and may run only once.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

/**
 * Keeps the target and the three clickable views so unbind can detach their listeners.
 */
public class MagneticStripCertificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MagneticStripCertificationActivity target;

  private View scanIvView;

  private View submitBtnView;

  private View bankCardImageIvView;

  @UiThread
  public MagneticStripCertificationActivity_ViewBinding(
      MagneticStripCertificationActivity target) {
    // With no root view given, lookups start from the window's decor view, which covers the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MagneticStripCertificationActivity_ViewBinding(final MagneticStripCertificationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A view that is missing from the layout, or has the wrong type, makes this throw. The message
    // names the field.
    target.isMeSwitch = Utils.findRequiredViewAsType(source, R.id.is_me_switch, "field 'isMeSwitch'", Switch.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.identityCardEt = Utils.findRequiredViewAsType(source, R.id.identity_card_et, "field 'identityCardEt'", EditText.class);
    target.bankNumberEt = Utils.findRequiredViewAsType(source, R.id.bank_number_et, "field 'bankNumberEt'", EditText.class);
    // Clickable views are looked up and cast in two steps, so the plain View can be kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.scan_iv, "field 'scanIv' and method 'onViewClicked'");
    target.scanIv = Utils.castView(view, R.id.scan_iv, "field 'scanIv'", ImageView.class);
    scanIvView = view;
    // The debouncing listener ignores further clicks until the main thread has run its pending
    // re-enable, so a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.blankView5 = Utils.findRequiredView(source, R.id.blank_view5, "field 'blankView5'");
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bank_card_image_iv, "field 'bankCardImageIv' and method 'onViewClicked'");
    target.bankCardImageIv = Utils.castView(view, R.id.bank_card_image_iv, "field 'bankCardImageIv'", ImageView.class);
    bankCardImageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MagneticStripCertificationActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isMeSwitch = null;
    target.nameEt = null;
    target.identityCardEt = null;
    target.bankNumberEt = null;
    target.scanIv = null;
    target.blankView5 = null;
    target.phoneNumberEt = null;
    target.submitBtn = null;
    target.phoneNumberTv = null;
    target.bankCardImageIv = null;

    // Removing the listeners stops the views from holding references back to the activity.
    scanIvView.setOnClickListener(null);
    scanIvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    bankCardImageIvView.setOnClickListener(null);
    bankCardImageIvView = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
