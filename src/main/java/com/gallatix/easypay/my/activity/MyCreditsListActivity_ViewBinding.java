/*
 * Binds the credits list screen's title bar, RecyclerView and refresh layout fields to views found
 * by id under a root view, and clears those fields again on unbind. The one-argument constructor
 * uses the activity window's decor view as that root.
 */
package com.gallatix.easypay.my.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class MyCreditsListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private MyCreditsListActivity target;

  @UiThread
  public MyCreditsListActivity_ViewBinding(MyCreditsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCreditsListActivity_ViewBinding(MyCreditsListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view is
    // of another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.creditDetailRv = Utils.findRequiredViewAsType(source, R.id.credit_detail_rv, "field 'creditDetailRv'", RecyclerView.class);
    target.creditDetailSrlt = Utils.findRequiredViewAsType(source, R.id.credit_detail_srlt, "field 'creditDetailSrlt'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCreditsListActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.creditDetailRv = null;
    target.creditDetailSrlt = null;

    super.unbind();
  }
}
