/*
 * Binds the terminal-info screen's views to fields of a TerminalInfoActivity and routes two of
 * them to its click handler. The base binding runs first; then each view is found under the given
 * root by id and stored on the activity. The no-terminal image and the add-machines button both
 * call onViewClicked through a debouncing listener. unbind reverses all of this and may be called
 * only once.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

/**
 * Description:终端信息
 */
public class TerminalInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear this activity's fields; it is set to null once cleared, which marks
   * the binding as spent.
   */
  private TerminalInfoActivity target;

  /**
   * The raw views that got click listeners, kept so unbind can remove those listeners.
   */
  private View noTerminalIvView;
  private View addMachinesBtnView;

  @UiThread
  public TerminalInfoActivity_ViewBinding(TerminalInfoActivity target) {
    // With no root given, the whole window decor view is searched, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TerminalInfoActivity_ViewBinding(final TerminalInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.terminalListRv = Utils.findRequiredViewAsType(source, R.id.terminal_list_rv, "field 'terminalListRv'", RecyclerView.class);
    View view;
    // A missing id fails here with the quoted description rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.no_terminal_iv, "field 'noTerminalIv' and method 'onViewClicked'");
    target.noTerminalIv = Utils.castView(view, R.id.no_terminal_iv, "field 'noTerminalIv'", ImageView.class);
    noTerminalIvView = view;
    // The debouncing listener ignores taps that follow too closely on one another, so one burst
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_machines_btn, "field 'addMachinesBtn' and method 'onViewClicked'");
    target.addMachinesBtn = Utils.castView(view, R.id.add_machines_btn, "field 'addMachinesBtn'", Button.class);
    addMachinesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.terminalListSrlt = Utils.findRequiredViewAsType(source, R.id.terminal_list_srlt, "field 'terminalListSrlt'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TerminalInfoActivity target = this.target;
    // A second call throws, since the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.terminalListRv = null;
    target.noTerminalIv = null;
    target.addMachinesBtn = null;
    target.terminalListSrlt = null;

    // The listeners are removed so the views no longer hold the anonymous listeners that reference
    // the activity.
    noTerminalIvView.setOnClickListener(null);
    noTerminalIvView = null;
    addMachinesBtnView.setOnClickListener(null);
    addMachinesBtnView = null;

    // Base fields are cleared last, after this class's own.
    super.unbind();
  }
}
