/*
 * Connects HomeFragment's four view fields to views in its layout, and clears them again on
 * unbind. Each id is looked up under the source view, and a missing view or one of the wrong type
 * fails at once.
 */
package com.gallatix.easypay.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gallatix.easypay.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.homeRv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'homeRv'", RecyclerView.class);
    target.homeSrlt = Utils.findRequiredViewAsType(source, R.id.home_srlt, "field 'homeSrlt'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // Bound as an ImageView, so the view with this id must be an ImageView or a subclass of it.
    target.alreadyConnectTv = Utils.findRequiredViewAsType(source, R.id.already_connect_tv, "field 'alreadyConnectTv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRv = null;
    target.homeSrlt = null;
    target.titleBar = null;
    target.alreadyConnectTv = null;
  }
}
