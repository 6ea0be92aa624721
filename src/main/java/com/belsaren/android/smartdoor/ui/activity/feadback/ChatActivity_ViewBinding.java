/*
 * Attaches ChatActivity's views from a root view, and detaches them again in unbind. Each view is
 * looked up by id; a missing or wrongly typed view fails at bind time, and the error names the
 * field or method from the quoted description. Every clickable view is also kept in its own field
 * here, so unbind can remove its listener even when the activity holds no field for it. Unbind
 * clears the activity's fields first and the listeners after, and may run only once per binding.
 */
package com.belsaren.android.smartdoor.ui.activity.feadback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.view.StateButton;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the chat list, the input row and the attachment panel, and routes the five clicks to
 * ChatActivity.onClick.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View viewBtnSend;

  private View viewEmotionAdd;

  private View viewCapture;

  private View viewAlbum;

  private View viewVedio;

  public ChatActivity_ViewBinding(ChatActivity target) {
    // The decor view only holds the chat layout once the activity has set its content view, so
    // this constructor must run after that.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view in turn; its value is copied into the matching
    // field before the next lookup overwrites it.
    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mRecyclerView'", XRecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", StateButton.class);
    viewBtnSend = view;
    // Quick repeat taps are suppressed, so one tap on send reaches ChatActivity.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emotion_add, "field 'mIvadd' and method 'onClick'");
    target.mIvadd = Utils.castView(view, R.id.emotion_add, "field 'mIvadd'", ImageView.class);
    viewEmotionAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The attachment panel is bound without a listener; only its three buttons below take clicks.
    target.view_chat_function = Utils.findRequiredView(source, R.id.view_chat_function, "field 'view_chat_function'");
    // Capture, album and video have no field in the activity, so the view kept here is the only
    // handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.chat_function_capture, "method 'onClick'");
    viewCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_function_album, "method 'onClick'");
    viewAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_function_vedio, "method 'onClick'");
    viewVedio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEditText = null;
    target.mBtnSend = null;
    target.mIvadd = null;
    target.view_chat_function = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewEmotionAdd.setOnClickListener(null);
    viewEmotionAdd = null;
    viewCapture.setOnClickListener(null);
    viewCapture = null;
    viewAlbum.setOnClickListener(null);
    viewAlbum = null;
    viewVedio.setOnClickListener(null);
    viewVedio = null;
  }
}
