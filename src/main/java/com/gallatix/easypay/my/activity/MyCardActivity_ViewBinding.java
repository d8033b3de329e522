/*
 * Binds MyCardActivity's RecyclerView and change-card button for Butterknife and releases them in
 * unbind. Only the button gets a click listener, so only the button is also kept in a field of its
 * own for unbind.
 */
package com.gallatix.easypay.my.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

/**
 * Binds the card list and the change-card button, whose click goes to onViewClicked.
 */
public class MyCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyCardActivity target;

  private View changeCardView;

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The list takes no listener, so findRequiredViewAsType finds and casts it in one step.
    target.myCardRv = Utils.findRequiredViewAsType(source, R.id.my_card_rv, "field 'myCardRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.change_card_btn, "field 'changeCardBtn' and method 'onViewClicked'");
    target.changeCardBtn = Utils.castView(view, R.id.change_card_btn, "field 'changeCardBtn'", Button.class);
    // Kept so unbind can detach the listener, which holds target.
    changeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCardActivity target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCardRv = null;
    target.changeCardBtn = null;

    changeCardView.setOnClickListener(null);
    changeCardView = null;

    super.unbind();
  }
}
