/*
 * Binds LoginActivity's annotated fields to views in its layout and routes clicks on five of them
 * to onViewClicked. The constructor looks up each required view by id under the source view and
 * casts it to the field's type. It keeps each clickable view so that unbind can detach its
 * listener. unbind then nulls the activity's fields and these references, and it may run only once
 * per binding.
 */
package com.gallatix.easypay.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private LoginActivity target;

  /**
   * Views that got click listeners, kept only so unbind can remove those listeners.
   */
  private View forgetPasswordClickView;
  private View registerClickView;
  private View loginClickView;
  private View getVerificationCodeClickView;
  private View changeIpClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // Base-class bindings are set up before this class's fields.
    super(target, source);

    this.target = target;

    // A required view: the library raises an error naming the field if the id is missing or the
    // view has another type.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    View view;
    // Each clickable view is found once, cast for its field, stored for unbind, and given a
    // listener that passes the clicked view to onViewClicked, which switches on its id.
    view = Utils.findRequiredView(source, R.id.forget_password_tv, "field 'forgetPasswordTv' and method 'onViewClicked'");
    target.forgetPasswordTv = Utils.castView(view, R.id.forget_password_tv, "field 'forgetPasswordTv'", TextView.class);
    forgetPasswordClickView = view;
    // The library's debouncing listener filters repeated clicks in quick succession; onViewClicked
    // applies its own fast-click check on top of it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'registerTv' and method 'onViewClicked'");
    target.registerTv = Utils.castView(view, R.id.register_tv, "field 'registerTv'", TextView.class);
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
    target.functionRlt = Utils.findRequiredViewAsType(source, R.id.function_rlt, "field 'functionRlt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.get_verification_code_tv, "field 'getVerificationCodeTv' and method 'onViewClicked'");
    target.getVerificationCodeTv = Utils.castView(view, R.id.get_verification_code_tv, "field 'getVerificationCodeTv'", TextView.class);
    getVerificationCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verifyFl = Utils.findRequiredViewAsType(source, R.id.verify_fl, "field 'verifyFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.change_ip_tv, "field 'changeIpTv' and method 'onViewClicked'");
    target.changeIpTv = Utils.castView(view, R.id.change_ip_tv, "field 'changeIpTv'", TextView.class);
    changeIpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the activity no longer holds the released views.
    target.phoneEt = null;
    target.passwordEt = null;
    target.forgetPasswordTv = null;
    target.registerTv = null;
    target.loginBtn = null;
    target.verificationCodeEt = null;
    target.confirmPasswordEt = null;
    target.functionRlt = null;
    target.getVerificationCodeTv = null;
    target.verifyFl = null;
    target.changeIpTv = null;

    // Detaches the listeners that forward to onViewClicked, so these views stop calling into the
    // activity.
    forgetPasswordClickView.setOnClickListener(null);
    forgetPasswordClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    getVerificationCodeClickView.setOnClickListener(null);
    getVerificationCodeClickView = null;
    changeIpClickView.setOnClickListener(null);
    changeIpClickView = null;

    // Base-class bindings are released last, after this class's own.
    super.unbind();
  }
}
