/*
 * Fills ElectronSignActivity's four view fields from the layout when constructed. Clicks on the
 * clear and submit buttons go to onViewClicked through debouncing listeners. The binding's own
 * clearView and submitView references last until unbind, which nulls the fields, detaches both
 * listeners and then clears the base binding. Each lookup throws if its id is missing or the view
 * has the wrong type.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

/**
 * Binds the protocol names, the pad holder and the two buttons; both clicks go to onViewClicked,
 * which switches on the view id.
 */
public class ElectronSignActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ElectronSignActivity target;

  private View clearView;

  private View submitView;

  @UiThread
  public ElectronSignActivity_ViewBinding(ElectronSignActivity target) {
    // The window's decor view is the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronSignActivity_ViewBinding(final ElectronSignActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.protocolNamesTv = Utils.findRequiredViewAsType(source, R.id.protocol_names_tv, "field 'protocolNamesTv'", TextView.class);
    // The activity adds its signature pad to this holder in code.
    target.signPadFl = Utils.findRequiredViewAsType(source, R.id.sign_pad_fl, "field 'signPadFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_btn, "field 'clearBtn' and method 'onViewClicked'");
    target.clearBtn = Utils.castView(view, R.id.clear_btn, "field 'clearBtn'", Button.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitView = view;
    // A DebouncingOnClickListener ignores a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ElectronSignActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protocolNamesTv = null;
    target.signPadFl = null;
    target.clearBtn = null;
    target.submitBtn = null;

    // The listeners capture the activity, so they are removed here rather than left on the views.
    clearView.setOnClickListener(null);
    clearView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
