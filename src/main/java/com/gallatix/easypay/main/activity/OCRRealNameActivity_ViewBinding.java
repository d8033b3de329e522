/*
 * Connects OCRRealNameActivity's bound fields and its onViewClicked handler to the views in its
 * layout, and disconnects them again on unbind. The constructor looks up each view by id and casts
 * it to the field's type. Four clickable views also get a debouncing listener that forwards to
 * onViewClicked, and they are kept in fields so unbind can detach those listeners. unbind nulls
 * every field and listener and then calls the base unbind.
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

public class OCRRealNameActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields were filled. It is set to null by unbind, and a second unbind
   * detects that and throws.
   */
  private OCRRealNameActivity target;

  /**
   * Each of these four view fields exists only so unbind can remove the click listener set on that
   * view.
   */
  private View view2131296725;

  private View view2131296726;

  private View view2131296702;

  private View view2131296409;

  @UiThread
  public OCRRealNameActivity_ViewBinding(OCRRealNameActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OCRRealNameActivity_ViewBinding(final OCRRealNameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView stops with an exception naming the described field if the id is not in the
    // layout.
    target.blankView = Utils.findRequiredView(source, R.id.blank_view, "field 'blankView'");
    target.topTipsTv = Utils.findRequiredViewAsType(source, R.id.top_tips_tv, "field 'topTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ocr_identity_card_front_iv, "field 'ocrIdentityCardFrontIv' and method 'onViewClicked'");
    target.ocrIdentityCardFrontIv = Utils.castView(view, R.id.ocr_identity_card_front_iv, "field 'ocrIdentityCardFrontIv'", ImageView.class);
    view2131296725 = view;
    // DebouncingOnClickListener drops a click that follows right after another, before
    // onViewClicked applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ocr_identity_card_reverse_iv, "field 'ocrIdentityCardReverseIv' and method 'onViewClicked'");
    target.ocrIdentityCardReverseIv = Utils.castView(view, R.id.ocr_identity_card_reverse_iv, "field 'ocrIdentityCardReverseIv'", ImageView.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.grayLineView = Utils.findRequiredView(source, R.id.gray_line_view, "field 'grayLineView'");
    target.inputTipsTv = Utils.findRequiredViewAsType(source, R.id.input_tips_tv, "field 'inputTipsTv'", TextView.class);
    target.nameBlankView = Utils.findRequiredView(source, R.id.name_blank_view, "field 'nameBlankView'");
    target.numberBlankView = Utils.findRequiredView(source, R.id.number_blank_view, "field 'numberBlankView'");
    target.bottomTipsTv = Utils.findRequiredViewAsType(source, R.id.bottom_tips_tv, "field 'bottomTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_way_tv, "field 'changeWayTv' and method 'onViewClicked'");
    target.changeWayTv = Utils.castView(view, R.id.change_way_tv, "field 'changeWayTv'", TextView.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    // The two EditText fields are read by startRealName and the presenter callbacks, so they must
    // be bound before any click.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.identityCardEt = Utils.findRequiredViewAsType(source, R.id.identity_card_et, "field 'identityCardEt'", EditText.class);
  }

  @Override
  public void unbind() {
    OCRRealNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blankView = null;
    target.topTipsTv = null;
    target.ocrIdentityCardFrontIv = null;
    target.ocrIdentityCardReverseIv = null;
    target.grayLineView = null;
    target.inputTipsTv = null;
    target.nameBlankView = null;
    target.numberBlankView = null;
    target.bottomTipsTv = null;
    target.nextBtn = null;
    target.changeWayTv = null;
    target.lineView = null;
    target.nameEt = null;
    target.identityCardEt = null;

    // Each listener is removed before its view reference is dropped, so the views no longer point
    // back into the activity.
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;

    super.unbind();
  }
}
