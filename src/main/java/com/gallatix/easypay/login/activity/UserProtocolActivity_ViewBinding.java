/*
 * Connects UserProtocolActivity's protocol text view to its field by view id and clears that field
 * again on unbind. The base binding handles everything else.
 */
package com.gallatix.easypay.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

public class UserProtocolActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserProtocolActivity target;

  @UiThread
  public UserProtocolActivity_ViewBinding(UserProtocolActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProtocolActivity_ViewBinding(UserProtocolActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not a TextView, naming the field in the message.
    target.protocolContentTv = Utils.findRequiredViewAsType(source, R.id.protocol_content_tv, "field 'protocolContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UserProtocolActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protocolContentTv = null;

    // Runs after this class's own field is cleared, letting the base binding release its own
    // views.
    super.unbind();
  }
}
