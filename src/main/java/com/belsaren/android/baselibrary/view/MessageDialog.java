/*
 * Shows a message dialog with a title, a message, a confirm button and an optional cancel button.
 * The setters only store strings, a flag and listeners. onCreate, which runs when the dialog is
 * first shown, applies them in three steps: initView finds the views, initData sets the texts and
 * initEvent attaches the click handlers. Because of this, the setters must be called before the
 * first show(). Changes made after that do not reach views that have already been built. Each
 * button dismisses the dialog and then calls its listener, if one is set.
 */
package com.belsaren.android.baselibrary.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.belsaren.android.baselibrary.R;

public class MessageDialog extends AppCompatDialog {

    /**
     * A null value means the text from dialog_message stays as it is.
     */
    private String btnConfigStr , titleStr;

    private String btnCancelStr;

    /**
     * Read only once, in initView during onCreate.
     */
    private boolean isSingleButton =false;

    private TextView titleTv;

    private TextView messageTv;

    private TextView btnCancel;
    private String messageStr;

    private OnConfigOnclickListener onConfigOnclickListener;

    private OnCancelOnclickListener onCancelOnclickListener;
    private TextView btnConfig;
    private View line;

    /**
     * A null label keeps the earlier or layout text. The listener may be null, in which case the
     * button only dismisses the dialog.
     */
    public void setCancelOnclickListener(String dialog_cancel, OnCancelOnclickListener onCancelOnclickListener) {
        if(dialog_cancel!=null){
            this.btnCancelStr = dialog_cancel;
        }
        this.onCancelOnclickListener = onCancelOnclickListener;
    }

    public void setConfigOnclickListener(String dialog_config, OnConfigOnclickListener onConfigOnclickListener) {
        if(dialog_config!=null){
            this.btnConfigStr = dialog_config;
        }
        this.onConfigOnclickListener = onConfigOnclickListener;
    }




    public MessageDialog(Context context) {
        super(context,R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        // Outside touches do not close the dialog. The back key still cancels it, because
        // setCancelable is not changed here.
        setCanceledOnTouchOutside(false);
        // The order matters: initData and initEvent use the views that initView has just found.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        btnConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means a listener that shows another dialog does not stack it on
                // top of this one.
                dismiss();
                if(onConfigOnclickListener!=null){
                    onConfigOnclickListener.onConfigClick();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(onCancelOnclickListener!=null){
                    onCancelOnclickListener.onCancelClick();
                }
            }
        });
    }

    private void initData() {
        if(titleStr!=null){
            titleTv.setText(titleStr);
        }
        if(messageStr!=null){
            messageTv.setText(messageStr);
        }
        if(btnConfigStr!=null){
            btnConfig.setText(btnConfigStr);
        }
        if(btnCancelStr!=null){
            btnCancel.setText(btnCancelStr);
        }
    }

    private void initView() {
        btnConfig = findViewById(R.id.btn_config);
        btnCancel = findViewById(R.id.btn_cancel);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        line = findViewById(R.id.line);
        // The divider is hidden in both branches. Only the cancel button's visibility depends on
        // isSingleButton.
        if(isSingleButton){
            btnCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else{
            btnCancel.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        }


    }

    /**
     * A String argument resolves to this overload and not to Dialog.setTitle(CharSequence). The
     * value is only stored and later set on the layout's title view, not on the window title.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }


    public void setMessage(String content) {
        this.messageStr = content;
    }

    public void setSingleButton(boolean singleButton) {
        isSingleButton = singleButton;
    }

    public interface OnConfigOnclickListener{
        void onConfigClick();
    }

    public interface OnCancelOnclickListener{
        void onCancelClick();
    }

}
