/*
 * Wires SuperCertificationActivity's annotated view fields to the views of a layout and sends taps
 * on the ID number text, submit button, scan icon and card image to its onViewClicked; unbind
 * undoes all of it. Each clickable view is also kept in its own field so unbind can detach its
 * listener after the activity's fields are cleared.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class SuperCertificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SuperCertificationActivity target;

  private View identityCardNumberTvView;

  private View submitBtnView;

  private View scanIvView;

  private View bankCardImageIvView;

  @UiThread
  public SuperCertificationActivity_ViewBinding(SuperCertificationActivity target) {
    // The one-argument form looks up views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperCertificationActivity_ViewBinding(final SuperCertificationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field, and the method where one is bound, for the error
    // raised when a required view is missing or of the wrong type.
    target.accountNameTv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'accountNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.identity_card_number_tv, "field 'identityCardNumberTv' and method 'onViewClicked'");
    target.identityCardNumberTv = Utils.castView(view, R.id.identity_card_number_tv, "field 'identityCardNumberTv'", TextView.class);
    identityCardNumberTvView = view;
    // Clicks pass through butterknife's debouncing listener before reaching onViewClicked, which
    // applies its own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.creditCardNumberTv = Utils.findRequiredViewAsType(source, R.id.credit_card_number_tv, "field 'creditCardNumberTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_iv, "field 'scanIv' and method 'onViewClicked'");
    target.scanIv = Utils.castView(view, R.id.scan_iv, "field 'scanIv'", ImageView.class);
    scanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    SuperCertificationActivity target = this.target;
    // Unbinding runs once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountNameTv = null;
    target.identityCardNumberTv = null;
    target.creditCardNumberTv = null;
    target.submitBtn = null;
    target.scanIv = null;
    target.bankCardImageIv = null;

    // Listeners are detached so the views no longer hold the activity through these callbacks.
    identityCardNumberTvView.setOnClickListener(null);
    identityCardNumberTvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    scanIvView.setOnClickListener(null);
    scanIvView = null;
    bankCardImageIvView.setOnClickListener(null);
    bankCardImageIvView = null;

    // Superclass bindings are released last, after this class's own.
    super.unbind();
  }
}
