/*
 * Butter Knife binding that finds each annotated view of SandOcrIDActivity by id in the source
 * view and assigns it to the activity's fields. Binding happens in the constructor; unbind clears
 * every field and can run only once.
 */
package com.gallatix.easypay.my.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;
import com.gallatix.easypay.common.widget.sandocr.CropRelativeLayout;
import com.gallatix.easypay.common.widget.sandocr.CustomCameraPreview;

public class SandOcrIDActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SandOcrIDActivity target;

  @UiThread
  public SandOcrIDActivity_ViewBinding(SandOcrIDActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SandOcrIDActivity_ViewBinding(SandOcrIDActivity target, View source) {
    // The base activity's bindings are made first, then this class's views.
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the given class; the quoted
    // field name identifies which binding failed.
    target.customCameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_surface, "field 'customCameraPreview'", CustomCameraPreview.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.cropView = Utils.findRequiredViewAsType(source, R.id.rl_crop, "field 'cropView'", CropRelativeLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitile'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.btnTakePicture = Utils.findRequiredViewAsType(source, R.id.btn_take_picture, "field 'btnTakePicture'", Button.class);
    target.tv_hand_pic = Utils.findRequiredViewAsType(source, R.id.tv_hand_pic, "field 'tv_hand_pic'", TextView.class);
    target.ll_bar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'll_bar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SandOcrIDActivity target = this.target;
    // A second unbind throws because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views; the base class is
    // unbound last.
    target.customCameraPreview = null;
    target.ll_container = null;
    target.cropView = null;
    target.tvMessage = null;
    target.tvClose = null;
    target.tvTitile = null;
    target.progressBar = null;
    target.btnTakePicture = null;
    target.tv_hand_pic = null;
    target.ll_bar = null;

    super.unbind();
  }
}
