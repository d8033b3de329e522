package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

/**
 * Finds NoticeListActivity's RecyclerView and SmartRefreshLayout by id under the given root and
 * stores them in its fields. Each lookup fails if the view is missing or has another type. unbind
 * clears the fields.
 */
public class NoticeListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeListActivity target;

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.noticeListRv = Utils.findRequiredViewAsType(source, R.id.notice_list_rv, "field 'noticeListRv'", RecyclerView.class);
    target.noticeListSrlt = Utils.findRequiredViewAsType(source, R.id.notice_list_srlt, "field 'noticeListSrlt'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoticeListActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeListRv = null;
    target.noticeListSrlt = null;

    super.unbind();
  }
}
