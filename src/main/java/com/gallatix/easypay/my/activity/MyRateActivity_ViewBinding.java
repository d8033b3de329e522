/*
 * Binds the rate screen's RecyclerView and refresh layout fields to views found by id under a root
 * view, and nulls them again on unbind. When no root is passed, the activity window's decor view
 * is used.
 */
package com.gallatix.easypay.my.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class MyRateActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only while bound; unbind checks it to reject a second call.
   */
  private MyRateActivity target;

  @UiThread
  public MyRateActivity_ViewBinding(MyRateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRateActivity_ViewBinding(MyRateActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an error naming the quoted field if the id is missing or the view has another
    // type.
    target.myRateRv = Utils.findRequiredViewAsType(source, R.id.my_rate_rv, "field 'myRateRv'", RecyclerView.class);
    target.myRateSrlt = Utils.findRequiredViewAsType(source, R.id.my_rate_srlt, "field 'myRateSrlt'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyRateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRateRv = null;
    target.myRateSrlt = null;

    super.unbind();
  }
}
