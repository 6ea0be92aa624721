/*
 * Wires BindAmazonActivity's button with ButterKnife. The constructor finds the button, stores it
 * in bindButton and routes its clicks to onClick, and unbind undoes both. The one-argument
 * constructor searches the window's decor view.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

public class BindAmazonActivity_ViewBinding implements Unbinder {
  private BindAmazonActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view7f0a00d6;

  public BindAmazonActivity_ViewBinding(BindAmazonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindAmazonActivity_ViewBinding(final BindAmazonActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field and method names if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_bind_amazon, "field 'bindButton' and method 'onClick'");
    target.bindButton = Utils.castView(view, R.id.btn_bind_amazon, "field 'bindButton'", Button.class);
    view7f0a00d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindAmazonActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindButton = null;

    view7f0a00d6.setOnClickListener(null);
    view7f0a00d6 = null;
  }
}
