/*
 * Routes taps on btn_retry in TimeOutActivity's layout to its onClick through a debouncing
 * listener, and detaches it on unbind, which may run only once.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

public class TimeOutActivity_ViewBinding implements Unbinder {
  private TimeOutActivity target;

  /**
   * Held only so unbind can remove the listener. The activity has no field for this button.
   */
  private View retryView;

  public TimeOutActivity_ViewBinding(TimeOutActivity target) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TimeOutActivity_ViewBinding(final TimeOutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws.
    this.target = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
