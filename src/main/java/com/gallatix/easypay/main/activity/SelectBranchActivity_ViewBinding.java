/*
 * Binds SelectBranchActivity's views from a root view and connects the search button to its
 * onClick, then undoes both in unbind.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;
import com.gallatix.easypay.common.widget.DownChoceView;

public class SelectBranchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectBranchActivity target;

  private View toSelectView;

  @UiThread
  public SelectBranchActivity_ViewBinding(SelectBranchActivity target) {
    // When only the activity is given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBranchActivity_ViewBinding(final SelectBranchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with this description if the layout lacks bt_toselect; the view is kept so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.bt_toselect, "field 'toSelect' and method 'onClick'");
    target.toSelect = Utils.castView(view, R.id.bt_toselect, "field 'toSelect'", Button.class);
    toSelectView = view;
    // ButterKnife's debouncing listener forwards the click to onClick, which also applies its own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_search_key = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'et_search_key'", EditText.class);
    target.showBank = Utils.findRequiredViewAsType(source, R.id.list, "field 'showBank'", RecyclerView.class);
    target.province = Utils.findRequiredViewAsType(source, R.id.province, "field 'province'", DownChoceView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", DownChoceView.class);
  }

  @Override
  public void unbind() {
    SelectBranchActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toSelect = null;
    target.et_search_key = null;
    target.showBank = null;
    target.province = null;
    target.city = null;

    // Detaching the listener drops the button's reference to the activity.
    toSelectView.setOnClickListener(null);
    toSelectView = null;

    super.unbind();
  }
}
