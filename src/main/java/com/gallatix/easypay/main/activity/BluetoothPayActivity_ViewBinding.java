/*
 * Fills BluetoothPayActivity's list, name label and sign-in view from the layout when constructed.
 * It wires two clickable views to onViewClicked through debouncing listeners. The finishPay view
 * gets a listener but no field, so the activity can tell it apart only by its id. unbind undoes
 * each step, then lets the base binding release what it attached.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

/**
 * Binds the device list, the device name and the sign-in button. The sign-in and finish clicks go
 * to onViewClicked, which switches on the view id.
 */
public class BluetoothPayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BluetoothPayActivity target;

  private View againSignView;

  private View finishPayView;

  @UiThread
  public BluetoothPayActivity_ViewBinding(BluetoothPayActivity target) {
    // The decor view is the lookup root, so this must run after the activity's content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothPayActivity_ViewBinding(final BluetoothPayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.bluetoothRv = Utils.findRequiredViewAsType(source, R.id.bluetooth_rv, "field 'bluetoothRv'", RecyclerView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.againSign, "field 'againSign' and method 'onViewClicked'");
    target.againSign = Utils.castView(view, R.id.againSign, "field 'againSign'", TextView.class);
    againSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is kept only in finishPayView, so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.finishPay, "method 'onViewClicked'");
    finishPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothPayActivity target = this.target;
    // target is nulled right after this check, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bluetoothRv = null;
    target.deviceName = null;
    target.againSign = null;

    // The anonymous listeners capture the activity. Removing them, not just nulling fields, stops
    // the views from holding it.
    againSignView.setOnClickListener(null);
    againSignView = null;
    finishPayView.setOnClickListener(null);
    finishPayView = null;

    super.unbind();
  }
}
