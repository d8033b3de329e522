/*
 * Binds MainActivity's fragment container and bottom navigation by id, and clears both in unbind.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root view given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.fgContainer = Utils.findRequiredViewAsType(source, R.id.fg_container, "field 'fgContainer'", FrameLayout.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgContainer = null;
    target.bottomNavigation = null;

    super.unbind();
  }
}
