/*
 * Shows a single-field edit dialog from edit_dialog for one profile or address value. setListener
 * takes a type number from 1 to 10 and sets the hint, the length limit and the title for that
 * field. It also wires up both buttons. OK trims the input, shows a toast and keeps the dialog
 * open when the result is empty, and otherwise passes the type and trimmed text to
 * EditInfoListener.onCommit and dismisses. setEditingText fills in the current value and can be
 * called before or after setListener, because each method looks up the field itself.
 */
package com.belsaren.android.baselibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsaren.android.baselibrary.R;
import com.belsaren.android.baselibrary.listener.EditInfoListener;
import com.belsaren.android.baselibrary.uitls.ToastUtil;

public class CustomEditDialog extends Dialog {
    /**
     * Used for the title strings. The hints are built from getContext() instead.
     */
    private Context mContext;
    private TextView mTvTitle;
    private EditText mEditText;

    public CustomEditDialog(Context context) {
        super(context, R.style.custom_progress_dialog);
        mContext = context;
        setContentView(R.layout.edit_dialog);
        setCancelable(true);
    }
    /**
     * Puts the existing value in the field, and the user edits it from there.
     */
    public void setEditingText(String content){
        mEditText = findViewById(R.id.et_nickname);
        mEditText.setText(content);
    }
    /**
     * Length limits by type: 1 to 3 allow 20 characters, 4 allows 11, 6 to 9 allow 40 and 10
     * allows 10. Type 5 sets no limit. Any other type leaves the layout's hint, title and filters
     * unchanged, but still wires up the buttons and passes that type number to onCommit. Each call
     * replaces the click listeners set by an earlier call.
     */
    public void setListener(int type, EditInfoListener listener) {
        mEditText = findViewById(R.id.et_nickname);
        mTvTitle =findViewById(R.id.title_dialog);
        switch (type) {
            case 1:
                // The hint is formatted with the same number as the length filter below, here 20.
                mEditText.setHint(getContext().getString(R.string.input_max_hine,20));
                // setFilters replaces every filter the field had before, including any from the
                // layout.
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                mTvTitle.setText( mContext.getString(R.string.tip_edit_nikename));
                break;
            case 2:
                mEditText.setHint(getContext().getString(R.string.input_max_hine, 20));
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                mTvTitle.setText(mContext.getString(R.string.tip_edit_surname));
                break;
            case 3:
                mEditText.setHint(getContext().getString(R.string.input_max_hine, 20));
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                mTvTitle.setText(mContext.getString(R.string.tip_edit_name));
                break;
            case 4:
                // The phone hint is a fixed message and does not include the 11-character limit.
                mEditText.setHint(getContext().getString(R.string.tip_invalad_phone));
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                mTvTitle.setText(mContext.getString(R.string.tip_edit_phone));
                break;
            case 5:
                // No filter is set here, so a filter left by an earlier setListener call with
                // another type stays in place.
                mEditText.setHint(getContext().getString(R.string.tip_invalad_email));
                mTvTitle.setText(mContext.getString(R.string.tip_edit_email));
                break;
            case 6:
                mEditText.setHint(getContext().getString(R.string.input_max_hine, 40));
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
                mTvTitle.setText(mContext.getString(R.string.tip_edit_addr));
                break;
            case 7:
                mEditText.setHint(getContext().getString(R.string.input_max_hine, 40));
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
                mTvTitle.setText(mContext.getString(R.string.tip_edit_province));
                break;
            case 8:
                mEditText.setHint(getContext().getString(R.string.input_max_hine, 40));
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
                mTvTitle.setText(mContext.getString(R.string.tip_edit_city));
                break;
            case 9:
                mEditText.setHint(getContext().getString(R.string.input_max_hine, 40));
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
                mTvTitle.setText(mContext.getString(R.string.tip_edit_district));
                break;
            case 10:
                mEditText.setHint(getContext().getString(R.string.input_max_hine, 10));
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                mTvTitle.setText(mContext.getString(R.string.tip_edit_home));
                break;
        }
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input made only of whitespace trims to "" and is rejected the same way as empty
                // input.
                if(TextUtils.isEmpty(mEditText.getText().toString().trim())){
                    ToastUtil.showToast(getContext(),getContext().getString(R.string.tip_invalad_empty));
                    return;
                }

                // The listener gets the trimmed text. The dialog closes only after onCommit
                // returns.
                listener.onCommit(type,mEditText.getText().toString().trim());
                dismiss();
            }
        });
        // Cancel closes the dialog without calling the listener.
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }



}
