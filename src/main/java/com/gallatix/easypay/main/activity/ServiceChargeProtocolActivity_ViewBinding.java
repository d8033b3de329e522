/*
 * Binds ServiceChargeProtocolActivity's WebView and agree button from a root view, routes button
 * clicks to onViewClicked, and clears both again in unbind.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class ServiceChargeProtocolActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ServiceChargeProtocolActivity target;

  private View agreeBtnView;

  @UiThread
  public ServiceChargeProtocolActivity_ViewBinding(ServiceChargeProtocolActivity target) {
    // The window's decor view serves as the root when only the activity is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceChargeProtocolActivity_ViewBinding(final ServiceChargeProtocolActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pdfWebView = Utils.findRequiredViewAsType(source, R.id.pdf_web_view, "field 'pdfWebView'", WebView.class);
    // Throws with this description when agree_btn is missing; the view is kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.agree_btn, "field 'agreeBtn' and method 'onViewClicked'");
    target.agreeBtn = Utils.castView(view, R.id.agree_btn, "field 'agreeBtn'", Button.class);
    agreeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceChargeProtocolActivity target = this.target;
    // target is set to null just below, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfWebView = null;
    target.agreeBtn = null;

    // Removing the listener means the button no longer holds a reference to the activity.
    agreeBtnView.setOnClickListener(null);
    agreeBtnView = null;

    super.unbind();
  }
}
