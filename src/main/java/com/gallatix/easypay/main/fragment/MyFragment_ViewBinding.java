/*
 * Connects MyFragment to its inflated layout. The constructor looks up each view by id in source,
 * casts it into the fragment's matching field and, for the seven tappable rows, attaches a
 * listener that forwards the click to onViewClicked. It keeps its own references to those seven
 * clickable views so unbind can detach their listeners later. unbind clears the fragment's fields
 * and those references and can run only once per binding.
 */
package com.gallatix.easypay.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.widget.HorizonItemView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the fragment's fields; null after unbinding is the sign that
   * bindings are already cleared.
   */
  private MyFragment target;

  private View realNameView;
  private View superAuthView;
  private View myCreditsView;
  private View cardMangerView;
  private View rateView;
  private View settingView;
  private View merchantRoleView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // The "Required" lookup fails when the id is absent from source or the view is not of the
    // given class, and the string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.myHeadIv = Utils.findRequiredViewAsType(source, R.id.my_head_iv, "field 'myHeadIv'", ImageView.class);
    target.myPhoneTv = Utils.findRequiredViewAsType(source, R.id.my_phone_tv, "field 'myPhoneTv'", TextView.class);
    // Looked up first and cast separately because the same view must also receive the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.real_name_htv, "field 'realNameHtv' and method 'onViewClicked'");
    target.realNameHtv = Utils.castView(view, R.id.real_name_htv, "field 'realNameHtv'", HorizonItemView.class);
    realNameView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, on top of the
    // SUtils.isFastClick check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_auth_htv, "field 'superAuthHtv' and method 'onViewClicked'");
    target.superAuthHtv = Utils.castView(view, R.id.super_auth_htv, "field 'superAuthHtv'", HorizonItemView.class);
    superAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_credits_htv, "field 'myCreditsHtv' and method 'onViewClicked'");
    target.myCreditsHtv = Utils.castView(view, R.id.my_credits_htv, "field 'myCreditsHtv'", HorizonItemView.class);
    myCreditsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_manger_htv, "field 'cardMangerHtv' and method 'onViewClicked'");
    target.cardMangerHtv = Utils.castView(view, R.id.card_manger_htv, "field 'cardMangerHtv'", HorizonItemView.class);
    cardMangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_htv, "field 'rateHtv' and method 'onViewClicked'");
    target.rateHtv = Utils.castView(view, R.id.rate_htv, "field 'rateHtv'", HorizonItemView.class);
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_htv, "field 'settingHtv' and method 'onViewClicked'");
    target.settingHtv = Utils.castView(view, R.id.setting_htv, "field 'settingHtv'", HorizonItemView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.merchant_role, "field 'merchant_role' and method 'onViewClicked'");
    target.merchant_role = Utils.castView(view, R.id.merchant_role, "field 'merchant_role'", HorizonItemView.class);
    merchantRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Clearing target before the fields makes a second unbind call fail here instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.myHeadIv = null;
    target.myPhoneTv = null;
    target.realNameHtv = null;
    target.superAuthHtv = null;
    target.myCreditsHtv = null;
    target.cardMangerHtv = null;
    target.rateHtv = null;
    target.settingHtv = null;
    target.merchant_role = null;

    // Each anonymous listener captures the fragment, so removing it from the kept view stops the
    // view hierarchy from holding the fragment after unbinding.
    realNameView.setOnClickListener(null);
    realNameView = null;
    superAuthView.setOnClickListener(null);
    superAuthView = null;
    myCreditsView.setOnClickListener(null);
    myCreditsView = null;
    cardMangerView.setOnClickListener(null);
    cardMangerView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    merchantRoleView.setOnClickListener(null);
    merchantRoleView = null;
  }
}
