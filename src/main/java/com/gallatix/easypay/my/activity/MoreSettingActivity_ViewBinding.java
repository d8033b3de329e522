/*
 * Wires MoreSettingActivity's views for Butterknife: the constructor finds three views in the
 * given root, stores each in a field of the activity and sends its clicks to the activity's
 * onViewClicked, and unbind undoes all of it. The binding keeps its own reference to each clicked
 * view so unbind can still detach the listener after the activity's fields are nulled.
 */
package com.gallatix.easypay.my.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;
import com.gallatix.easypay.common.widget.HorizonItemView;

/**
 * Binds the two setting rows and the log-out button; all three clicks go to onViewClicked, which
 * switches on the view id.
 */
public class MoreSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, and a null here marks the binding as already released.
   */
  private MoreSettingActivity target;

  private View modifyPasswordView;

  private View checkUpdateView;

  private View logoutView;

  /**
   * Binds against the activity's decor view, so the layout must be set before this runs, or the
   * ids below are not found.
   */
  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method when the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.modify_password_htv, "field 'modifyPasswordHtv' and method 'onViewClicked'");
    target.modifyPasswordHtv = Utils.castView(view, R.id.modify_password_htv, "field 'modifyPasswordHtv'", HorizonItemView.class);
    // Kept so unbind can remove the listener even after target.modifyPasswordHtv is set to null.
    modifyPasswordView = view;
    // Each listener closes over target, so the view keeps the activity reachable until unbind
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update_htv, "field 'checkUpdateHtv' and method 'onViewClicked'");
    target.checkUpdateHtv = Utils.castView(view, R.id.check_update_htv, "field 'checkUpdateHtv'", HorizonItemView.class);
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'onViewClicked'");
    target.logoutBtn = Utils.castView(view, R.id.logout_btn, "field 'logoutBtn'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreSettingActivity target = this.target;
    // A second unbind fails here instead of running into the views that are already null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyPasswordHtv = null;
    target.checkUpdateHtv = null;
    target.logoutBtn = null;

    // Listeners are detached because they hold target, and the views would otherwise keep the
    // destroyed activity alive.
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
