/*
 * Attaches the activity's title, content and time text views by id and clears them on unbind. It
 * uses the window's decor view as the root unless another root is given.
 */
package com.belsaren.android.smartdoor.ui.activity.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

public class MessageCnDetailsActivity_ViewBinding implements Unbinder {
  private MessageCnDetailsActivity target;

  public MessageCnDetailsActivity_ViewBinding(MessageCnDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageCnDetailsActivity_ViewBinding(MessageCnDetailsActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the root or the view is not a
    // TextView.
    target.tv_msg_title = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tv_msg_title'", TextView.class);
    target.tv_msg_content = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tv_msg_content'", TextView.class);
    target.tv_msg_time = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tv_msg_time'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageCnDetailsActivity target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg_title = null;
    target.tv_msg_content = null;
    target.tv_msg_time = null;
  }
}
