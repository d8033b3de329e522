/*
 * Binds FaceRecognitionActivity's views: it looks up each view by id in the source view, casts it
 * and stores it in the activity's fields. It also routes start button clicks through a debouncing
 * listener to onViewClicked. unbind reverses this by clearing the fields and the listener, and a
 * second call throws.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class FaceRecognitionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FaceRecognitionActivity target;

  private View startBtnView;

  @UiThread
  public FaceRecognitionActivity_ViewBinding(FaceRecognitionActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceRecognitionActivity_ViewBinding(final FaceRecognitionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'startBtn' and method 'onViewClicked'");
    target.startBtn = Utils.castView(view, R.id.start_btn, "field 'startBtn'", Button.class);
    // Kept so unbind can detach the click listener.
    startBtnView = view;
    // DebouncingOnClickListener suppresses clicks that come too close together, in addition to the
    // activity's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.faceScanIv = Utils.findRequiredViewAsType(source, R.id.face_scan_iv, "field 'faceScanIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaceRecognitionActivity target = this.target;
    // Clearing target first makes any later unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.startBtn = null;
    target.faceScanIv = null;

    startBtnView.setOnClickListener(null);
    startBtnView = null;

    // The parent's bindings are released after this class has cleared its own fields.
    super.unbind();
  }
}
