/*
 * Connects SmartAudioBindActivity to its views. The constructor finds the two tip TextViews and
 * the two clickable layouts in the given root view, storing the TextViews in the activity's
 * fields. Both layouts get debounced listeners that forward clicks to the activity's onClick.
 * unbind reverses all of this and may be called only once.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

public class SmartAudioBindActivity_ViewBinding implements Unbinder {
  private SmartAudioBindActivity target;

  private View viewLayoutAlexa;

  private View viewLayoutGoogle;

  public SmartAudioBindActivity_ViewBinding(SmartAudioBindActivity target) {
    // With no root given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SmartAudioBindActivity_ViewBinding(final SmartAudioBindActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes these lookups throw, and the quoted text
    // names the field in that error.
    target.mTvAlexaTip = Utils.findRequiredViewAsType(source, R.id.tv_alexa_tip, "field 'mTvAlexaTip'", TextView.class);
    target.mTvGoogleTip = Utils.findRequiredViewAsType(source, R.id.tv_google_tip, "field 'mTvGoogleTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_alexa, "method 'onClick'");
    viewLayoutAlexa = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap does not open two
    // bind screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_google, "method 'onClick'");
    viewLayoutGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartAudioBindActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAlexaTip = null;
    target.mTvGoogleTip = null;

    // Removing the listeners drops their references to the activity, so a retained layout no
    // longer keeps it alive.
    viewLayoutAlexa.setOnClickListener(null);
    viewLayoutAlexa = null;
    viewLayoutGoogle.setOnClickListener(null);
    viewLayoutGoogle = null;
  }
}
