/*
 * Connects BusinessFragment's three view fields to views in its layout, and clears them again on
 * unbind. The constructor looks up each id under the source view and fails if a view is missing or
 * of the wrong type.
 */
package com.gallatix.easypay.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gallatix.easypay.R;

public class BusinessFragment_ViewBinding implements Unbinder {
  private BusinessFragment target;

  @UiThread
  public BusinessFragment_ViewBinding(BusinessFragment target, View source) {
    this.target = target;

    // The quoted field name is only used in the error raised when a view is missing.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.businessRecordRv = Utils.findRequiredViewAsType(source, R.id.business_record_rv, "field 'businessRecordRv'", RecyclerView.class);
    target.businessRecordSrlt = Utils.findRequiredViewAsType(source, R.id.business_record_srlt, "field 'businessRecordSrlt'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.businessRecordRv = null;
    target.businessRecordSrlt = null;
  }
}
