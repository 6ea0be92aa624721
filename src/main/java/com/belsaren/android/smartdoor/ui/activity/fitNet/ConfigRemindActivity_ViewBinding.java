/*
 * Binds ConfigRemindActivity's image, text, button and checkbox fields to views in its layout
 * through ButterKnife, and routes taps on three views to the activity's single onClick(View)
 * method. That method receives the tapped view, so it must tell the three apart by id. The binder
 * keeps the activity and the clickable views until unbind clears both. unbind may run only once.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

public class ConfigRemindActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that is how a second unbind call is detected.
   */
  private ConfigRemindActivity target;

  private View btnNextView;

  private View tvCommonRight1View;

  private View tvRetryView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  public ConfigRemindActivity_ViewBinding(ConfigRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfigRemindActivity_ViewBinding(final ConfigRemindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_wifi_type_tip, "field 'mImageView'", ImageView.class);
    target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_remind_tip1, "field 'mTvTip1'", TextView.class);
    target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_remind_tip2, "field 'mTvTip2'", TextView.class);
    target.mTvTip3 = Utils.findRequiredViewAsType(source, R.id.tv_remind_tip3, "field 'mTvTip3'", TextView.class);
    target.mTvFlashTip = Utils.findRequiredViewAsType(source, R.id.tv_flash_tip, "field 'mTvFlashTip'", TextView.class);
    // btn_next is both stored in mButton and wired to onClick. It is looked up once, then cast for
    // the field and kept untyped for its listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.btn_next, "field 'mButton'", Button.class);
    btnNextView = view;
    // The debouncing listener lets only the first of a burst of rapid taps reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    // These two views have no field in the activity. They are held here only so unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.tv_common_right1, "method 'onClick'");
    tvCommonRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfigRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call throw.
    this.target = null;

    target.mImageView = null;
    target.mTvTip1 = null;
    target.mTvTip2 = null;
    target.mTvTip3 = null;
    target.mTvFlashTip = null;
    target.mButton = null;
    target.checkBox = null;

    // Removing each listener drops the view's reference to an anonymous listener that holds the
    // activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvCommonRight1View.setOnClickListener(null);
    tvCommonRight1View = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
