/*
 * Binds the add-machine screen's serial input, scan icon and binding button into the activity's
 * fields. Clicks on the icon and the button are sent to onViewClicked. unbind reverses this once,
 * and a second call throws.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class AddMachinesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddMachinesActivity target;

  private View scanView;

  private View bindingView;

  @UiThread
  public AddMachinesActivity_ViewBinding(AddMachinesActivity target) {
    // The activity's decor view is the search root, so all three ids must be in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMachinesActivity_ViewBinding(final AddMachinesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The input field has no click handler, so no private reference is kept for it.
    target.serialNumberEt = Utils.findRequiredViewAsType(source, R.id.serial_number_et, "field 'serialNumberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.scan_iv, "field 'scanIv' and method 'onViewClicked'");
    target.scanIv = Utils.castView(view, R.id.scan_iv, "field 'scanIv'", ImageView.class);
    // Kept so that unbind can remove this view's listener after the activity field is cleared.
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.binding_btn, "field 'bindingBtn' and method 'onViewClicked'");
    target.bindingBtn = Utils.castView(view, R.id.binding_btn, "field 'bindingBtn'", Button.class);
    bindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddMachinesActivity target = this.target;
    // Clearing target first makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serialNumberEt = null;
    target.scanIv = null;
    target.bindingBtn = null;

    // Removing the listeners drops their captured references to the activity.
    scanView.setOnClickListener(null);
    scanView = null;
    bindingView.setOnClickListener(null);
    bindingView = null;

    super.unbind();
  }
}
