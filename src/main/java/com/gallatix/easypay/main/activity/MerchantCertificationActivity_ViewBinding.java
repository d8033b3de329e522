/*
 * Binds the merchant certification screen to its activity. Each required view is looked up under
 * the given root and stored in the activity's package-visible fields. Taps on the five photo
 * slots, the submit button, the three item rows, both radio buttons and both date labels all go
 * through a debouncing listener to the activity's single onViewClicked handler. Each clickable
 * view is also kept in a private field here so that unbind can later detach its listener. unbind
 * undoes all of this once, then hands off to the base binding.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;
import com.gallatix.easypay.common.widget.HorizonItemView;

public class MerchantCertificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and held until unbind; once it is null, the binding counts as cleared
   * and a second unbind throws.
   */
  private MerchantCertificationActivity target;

  /**
   * Kept only so unbind can remove the click listener from the first photo view. Each of the
   * following View fields plays the same role for one other clickable view.
   */
  private View view2131296759;

  private View view2131296760;

  private View view2131296761;

  private View view2131296758;

  private View view2131296886;

  private View view2131296389;

  private View view2131296782;

  private View view2131296652;

  private View view2131296752;

  private View view2131296878;

  private View view2131296510;

  private View view2131296425;

  private View view2131296757;

  @UiThread
  public MerchantCertificationActivity_ViewBinding(MerchantCertificationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantCertificationActivity_ViewBinding(final MerchantCertificationActivity target,
      View source) {
    // The base binding runs first, so any fields it binds are in place before this class binds its
    // own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the ID is absent under source or the view is not an
    // EditText. The quoted text names the field in that error message.
    target.merchantNameEt = Utils.findRequiredViewAsType(source, R.id.merchant_name_et, "field 'merchantNameEt'", EditText.class);
    target.businessLicenseEt = Utils.findRequiredViewAsType(source, R.id.business_license_et, "field 'businessLicenseEt'", EditText.class);
    target.mangerNameEt = Utils.findRequiredViewAsType(source, R.id.manger_name_et, "field 'mangerNameEt'", EditText.class);
    target.identityCardEt = Utils.findRequiredViewAsType(source, R.id.identity_card_et, "field 'identityCardEt'", EditText.class);
    target.merchantAddressEt = Utils.findRequiredViewAsType(source, R.id.merchant_address_et, "field 'merchantAddressEt'", EditText.class);
    // One local is reused for each clickable view: the view is found, cast into its field, saved
    // for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.photo_one_iv, "field 'photoOneIv' and method 'onViewClicked'");
    target.photoOneIv = Utils.castView(view, R.id.photo_one_iv, "field 'photoOneIv'", ImageView.class);
    view2131296759 = view;
    // ButterKnife's debouncing listener ignores a further click until a re-enable step posted to
    // the main thread has run. A quick double tap on any bound view therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share this one handler, so onViewClicked has to tell them apart by
        // the ID of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_second_iv, "field 'photoSecondIv' and method 'onViewClicked'");
    target.photoSecondIv = Utils.castView(view, R.id.photo_second_iv, "field 'photoSecondIv'", ImageView.class);
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_three_iv, "field 'photoThreeIv' and method 'onViewClicked'");
    target.photoThreeIv = Utils.castView(view, R.id.photo_three_iv, "field 'photoThreeIv'", ImageView.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_four_iv, "field 'photoFourIv' and method 'onViewClicked'");
    target.photoFourIv = Utils.castView(view, R.id.photo_four_iv, "field 'photoFourIv'", ImageView.class);
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three item rows are HorizonItemView. castView fails with an error naming the field if
    // the layout puts another view type under this ID.
    view = Utils.findRequiredView(source, R.id.business_scope_hiv, "field 'businessScopeHiv' and method 'onViewClicked'");
    target.businessScopeHiv = Utils.castView(view, R.id.business_scope_hiv, "field 'businessScopeHiv'", HorizonItemView.class);
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_address_hiv, "field 'registerAddressHiv' and method 'onViewClicked'");
    target.registerAddressHiv = Utils.castView(view, R.id.register_address_hiv, "field 'registerAddressHiv'", HorizonItemView.class);
    view2131296782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both radio buttons report through onViewClicked as plain clicks, not through a
    // checked-change listener, so the handler runs on each tap, even a tap on an already checked
    // button.
    view = Utils.findRequiredView(source, R.id.long_rb, "field 'longRb' and method 'onViewClicked'");
    target.longRb = Utils.castView(view, R.id.long_rb, "field 'longRb'", RadioButton.class);
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_rb, "field 'periodRb' and method 'onViewClicked'");
    target.periodRb = Utils.castView(view, R.id.period_rb, "field 'periodRb'", RadioButton.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_date_tv, "field 'startDateTv' and method 'onViewClicked'");
    target.startDateTv = Utils.castView(view, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    view2131296878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_tv, "field 'endDateTv' and method 'onViewClicked'");
    target.endDateTv = Utils.castView(view, R.id.end_date_tv, "field 'endDateTv'", TextView.class);
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_type_hiv, "field 'closeTypeHiv' and method 'onViewClicked'");
    target.closeTypeHiv = Utils.castView(view, R.id.close_type_hiv, "field 'closeTypeHiv'", HorizonItemView.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // closeCardEt is bound without a listener. Each lookup is independent, so its place among the
    // clickable views does not change the result.
    target.closeCardEt = Utils.findRequiredViewAsType(source, R.id.close_card_et, "field 'closeCardEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.photo_five_iv, "field 'photoFiveIv' and method 'onViewClicked'");
    target.photoFiveIv = Utils.castView(view, R.id.photo_five_iv, "field 'photoFiveIv'", ImageView.class);
    view2131296757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two containers and the period value label are bound without listeners, so no click from
    // them reaches onViewClicked.
    target.imageThreeRlt = Utils.findRequiredViewAsType(source, R.id.image_three_rlt, "field 'imageThreeRlt'", RelativeLayout.class);
    target.businessLicensePeriodValueTv = Utils.findRequiredViewAsType(source, R.id.business_license_period_value_tv, "field 'businessLicensePeriodValueTv'", TextView.class);
    target.selectDateLlt = Utils.findRequiredViewAsType(source, R.id.select_date_llt, "field 'selectDateLlt'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so this call can still null the
    // activity's fields while a repeated call sees null and throws.
    MerchantCertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any code that touches them after
    // unbind will fail.
    target.merchantNameEt = null;
    target.businessLicenseEt = null;
    target.mangerNameEt = null;
    target.identityCardEt = null;
    target.merchantAddressEt = null;
    target.photoOneIv = null;
    target.photoSecondIv = null;
    target.photoThreeIv = null;
    target.photoFourIv = null;
    target.submitBtn = null;
    target.businessScopeHiv = null;
    target.registerAddressHiv = null;
    target.longRb = null;
    target.periodRb = null;
    target.startDateTv = null;
    target.endDateTv = null;
    target.closeTypeHiv = null;
    target.closeCardEt = null;
    target.photoFiveIv = null;
    target.imageThreeRlt = null;
    target.businessLicensePeriodValueTv = null;
    target.selectDateLlt = null;

    // Each listener is removed before the reference is dropped, so the view no longer holds the
    // anonymous listener that captures the activity.
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296757.setOnClickListener(null);
    view2131296757 = null;

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
