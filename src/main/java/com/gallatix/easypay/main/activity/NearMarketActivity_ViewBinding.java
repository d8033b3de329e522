package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

/**
 * Finds NearMarketActivity's RecyclerView and attention button by id, stores them in its fields
 * and sends clicks on both to onViewClicked through DebouncingOnClickListener. Each view is also
 * kept in its own field so that unbind can remove its click listener.
 */
public class NearMarketActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NearMarketActivity target;

  private View view2131296413;

  private View view2131296324;

  @UiThread
  public NearMarketActivity_ViewBinding(NearMarketActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearMarketActivity_ViewBinding(final NearMarketActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails when the layout has no view with this id. The message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.choice_market_rv, "field 'choiceMarketRv' and method 'onViewClicked'");
    target.choiceMarketRv = Utils.castView(view, R.id.choice_market_rv, "field 'choiceMarketRv'", RecyclerView.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_btn, "field 'attentionBtn' and method 'onViewClicked'");
    target.attentionBtn = Utils.castView(view, R.id.attention_btn, "field 'attentionBtn'", Button.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NearMarketActivity target = this.target;
    // A second unbind throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiceMarketRv = null;
    target.attentionBtn = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;

    super.unbind();
  }
}
