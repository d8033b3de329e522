/*
 * Connects RegisterActivity's annotated fields to views in its layout and sends clicks on the code
 * link and the register button to onViewClicked. unbind reverses this: it nulls each field,
 * removes both listeners and then lets the base class clear its own bindings.
 */
package com.gallatix.easypay.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind, which uses the null to reject a second call.
   */
  private RegisterActivity target;

  /**
   * Kept apart from the target's fields so unbind can still remove the listener after those fields
   * are nulled.
   */
  private View viewGetVerificationCodeTv;

  private View viewRegisterBtn;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form searches the activity's decor view, so every id must be found in its
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or its view has the wrong type, so
    // layout changes must keep these ids and types.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_verification_code_tv, "field 'getVerificationCodeTv' and method 'onViewClicked'");
    target.getVerificationCodeTv = Utils.castView(view, R.id.get_verification_code_tv, "field 'getVerificationCodeTv'", TextView.class);
    viewGetVerificationCodeTv = view;
    // Both clickable views go to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    viewRegisterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userProtocolTv = Utils.findRequiredViewAsType(source, R.id.user_protocol_tv, "field 'userProtocolTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.verificationCodeEt = null;
    target.getVerificationCodeTv = null;
    target.passwordEt = null;
    target.registerBtn = null;
    target.userProtocolTv = null;
    target.checkBox = null;

    // Listener removal comes after the fields are nulled, because it uses the separately kept view
    // references.
    viewGetVerificationCodeTv.setOnClickListener(null);
    viewGetVerificationCodeTv = null;
    viewRegisterBtn.setOnClickListener(null);
    viewRegisterBtn = null;

    super.unbind();
  }
}
