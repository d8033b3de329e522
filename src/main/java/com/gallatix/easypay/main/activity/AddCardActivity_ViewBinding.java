/*
 * Looks up the add-card screen's views under a root view, stores them in the activity's fields,
 * and sends clicks on four of them to the activity's single onViewClicked handler. The constructor
 * finds each view by id and casts it to the widget type its field expects. For each clickable view
 * it keeps a private reference, so that unbind can later remove the listener. unbind may run only
 * once after construction: it clears the activity's fields and the listeners, then lets the base
 * binding clear its own.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class AddCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddCardActivity target;

  private View scanBoxView;

  private View submitView;

  private View changeWayView;

  private View saveBankNameView;

  @UiThread
  public AddCardActivity_ViewBinding(AddCardActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist in the
    // activity's current content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCardActivity_ViewBinding(final AddCardActivity target, View source) {
    // The base binding binds the fields it declares before this class binds the add-card fields.
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field and method, so a missing id gives an error that
    // points at them.
    view = Utils.findRequiredView(source, R.id.scan_box_iv, "field 'scanBoxIv' and method 'onViewClicked'");
    target.scanBoxIv = Utils.castView(view, R.id.scan_box_iv, "field 'scanBoxIv'", ImageView.class);
    // Kept here because unbind must remove this listener, and the activity field holding the same
    // view is cleared to null.
    scanBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no click handler, so no private reference is kept for them.
    target.accountNameEt = Utils.findRequiredViewAsType(source, R.id.account_name_et, "field 'accountNameEt'", EditText.class);
    target.bankNumberEt = Utils.findRequiredViewAsType(source, R.id.bank_number_et, "field 'bankNumberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_way_tv, "field 'changeWayTv' and method 'onViewClicked'");
    target.changeWayTv = Utils.castView(view, R.id.change_way_tv, "field 'changeWayTv'", TextView.class);
    changeWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.bottomTipsTv = Utils.findRequiredViewAsType(source, R.id.bottom_tips_tv, "field 'bottomTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_save_bank_name, "field 'iv_save_bank_name' and method 'onViewClicked'");
    // The view is cast to TextView whatever its field name suggests, so the layout element must be
    // a TextView or a subclass of it.
    target.iv_save_bank_name = Utils.castView(view, R.id.iv_save_bank_name, "field 'iv_save_bank_name'", TextView.class);
    saveBankNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCardActivity target = this.target;
    // target is cleared before anything else, so a second unbind call throws here and does not
    // clear fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanBoxIv = null;
    target.accountNameEt = null;
    target.bankNumberEt = null;
    target.submitBtn = null;
    target.changeWayTv = null;
    target.lineView = null;
    target.bottomTipsTv = null;
    target.iv_save_bank_name = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity.
    scanBoxView.setOnClickListener(null);
    scanBoxView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    changeWayView.setOnClickListener(null);
    changeWayView = null;
    saveBankNameView.setOnClickListener(null);
    saveBankNameView = null;

    // The base class clears its own bindings last, after this subclass has cleared its fields.
    super.unbind();
  }
}
