/*
 * Connects BusinessDetailActivity's annotated TextView fields to the views of its layout and
 * releases them again, in the style of ButterKnife's generated binders. The constructor lets the
 * base binder run first, then looks up each field by id inside the source view. unbind clears the
 * same fields, then hands the rest to the base binder, and may run only once.
 */
package com.gallatix.easypay.business.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class BusinessDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BusinessDetailActivity target;

  @UiThread
  public BusinessDetailActivity_ViewBinding(BusinessDetailActivity target) {
    // With only the activity given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessDetailActivity_ViewBinding(BusinessDetailActivity target, View source) {
    // Fields declared in BaseActivity are handled by the base binder before this class's own
    // fields are bound.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source or the view is not a
    // TextView; the quoted field name goes into that error message.
    target.payResultTv = Utils.findRequiredViewAsType(source, R.id.pay_result_tv, "field 'payResultTv'", TextView.class);
    target.payNumberTv = Utils.findRequiredViewAsType(source, R.id.pay_number_tv, "field 'payNumberTv'", TextView.class);
    target.businessOrderTv = Utils.findRequiredViewAsType(source, R.id.business_order_tv, "field 'businessOrderTv'", TextView.class);
    target.businessDateTv = Utils.findRequiredViewAsType(source, R.id.business_date_tv, "field 'businessDateTv'", TextView.class);
    target.bankCardNumberTv = Utils.findRequiredViewAsType(source, R.id.bank_card_number_tv, "field 'bankCardNumberTv'", TextView.class);
    target.arrivalMoneyTv = Utils.findRequiredViewAsType(source, R.id.arrival_money_tv, "field 'arrivalMoneyTv'", TextView.class);
    target.businessTypeTv = Utils.findRequiredViewAsType(source, R.id.business_type_tv, "field 'businessTypeTv'", TextView.class);
    target.arrivalTypeTv = Utils.findRequiredViewAsType(source, R.id.arrival_type_tv, "field 'arrivalTypeTv'", TextView.class);
    target.flow_card_tv = Utils.findRequiredViewAsType(source, R.id.flow_card_tv, "field 'flow_card_tv'", TextView.class);
    target.flow_card_desc_tv = Utils.findRequiredViewAsType(source, R.id.flow_card_desc_tv, "field 'flow_card_desc_tv'", TextView.class);
    target.payment_status_tv = Utils.findRequiredViewAsType(source, R.id.payment_status_tv, "field 'payment_status_tv'", TextView.class);
    target.payment_status_value_tv = Utils.findRequiredViewAsType(source, R.id.payment_status_value_tv, "field 'payment_status_value_tv'", TextView.class);
    target.questions_about_this_order = Utils.findRequiredViewAsType(source, R.id.questions_about_this_order, "field 'questions_about_this_order'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first is what marks the binding as cleared for that check.
    this.target = null;

    target.payResultTv = null;
    target.payNumberTv = null;
    target.businessOrderTv = null;
    target.businessDateTv = null;
    target.bankCardNumberTv = null;
    target.arrivalMoneyTv = null;
    target.businessTypeTv = null;
    target.arrivalTypeTv = null;
    target.flow_card_tv = null;
    target.flow_card_desc_tv = null;
    target.payment_status_tv = null;
    target.payment_status_value_tv = null;
    target.questions_about_this_order = null;

    // Called last, so the base binder clears its fields after the subclass's.
    super.unbind();
  }
}
