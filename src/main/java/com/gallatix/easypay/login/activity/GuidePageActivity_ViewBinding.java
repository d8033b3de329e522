/*
 * Fills GuidePageActivity's pager and button fields from the layout when constructed. The button's
 * click goes to onViewClicked through a debouncing listener, which ignores a click that follows
 * another too closely. unbind clears the fields and the listener, and may run only once per
 * binding.
 */
package com.gallatix.easypay.login.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

/**
 * Binds the guide pager and the start button, whose click goes to onViewClicked.
 */
public class GuidePageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuidePageActivity target;

  private View guideStartView;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    // The decor view is the lookup root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePageActivity_ViewBinding(final GuidePageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.guideVp = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'guideVp'", ViewPager.class);
    // findRequiredView throws, quoting this description, if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.guide_start_btn, "field 'guideStartBtn' and method 'onViewClicked'");
    target.guideStartBtn = Utils.castView(view, R.id.guide_start_btn, "field 'guideStartBtn'", Button.class);
    guideStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuidePageActivity target = this.target;
    // A second unbind fails here rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideVp = null;
    target.guideStartBtn = null;

    guideStartView.setOnClickListener(null);
    guideStartView = null;

    super.unbind();
  }
}
