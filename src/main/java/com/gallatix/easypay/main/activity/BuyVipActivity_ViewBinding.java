/*
 * Looks up six of BuyVipActivity's views by id when constructed and stores them in its
 * package-visible fields. The two buttons get debouncing click listeners that call onViewClicked.
 * The binding keeps its own reference to each button, so unbind can detach the listeners after
 * clearing the activity's fields, before handing over to the base binding. Each lookup throws if
 * its id is missing or the view has another type.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

/**
 * Binds the package texts and the two buttons; both clicks go to onViewClicked, which switches on
 * the view id.
 */
public class BuyVipActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BuyVipActivity target;

  private View buyView;

  private View cancelView;

  @UiThread
  public BuyVipActivity_ViewBinding(BuyVipActivity target) {
    // The decor view is the lookup root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVipActivity_ViewBinding(final BuyVipActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.vipTypeTv = Utils.findRequiredViewAsType(source, R.id.vip_type_tv, "field 'vipTypeTv'", TextView.class);
    target.vipTimeTv = Utils.findRequiredViewAsType(source, R.id.vip_time_tv, "field 'vipTimeTv'", TextView.class);
    target.vipMoneyTv = Utils.findRequiredViewAsType(source, R.id.vip_money_tv, "field 'vipMoneyTv'", TextView.class);
    target.vipEncourageTv = Utils.findRequiredViewAsType(source, R.id.vip_encourage_tv, "field 'vipEncourageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onViewClicked'");
    target.buyBtn = Utils.castView(view, R.id.buy_btn, "field 'buyBtn'", Button.class);
    buyView = view;
    // The listener captures the activity. unbind removes it so the button stops holding the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local is reused here; buyView already holds the first button.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyVipActivity target = this.target;
    // A binding can be cleared only once, and the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipTypeTv = null;
    target.vipTimeTv = null;
    target.vipMoneyTv = null;
    target.vipEncourageTv = null;
    target.buyBtn = null;
    target.cancelBtn = null;

    buyView.setOnClickListener(null);
    buyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // The base binding is cleared last, after this class's own references.
    super.unbind();
  }
}
