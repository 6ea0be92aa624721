/*
 * Shows a cancelable progress dialog from progress_dialog. The content is set in the constructor,
 * so setMessage works right away, even before show().
 */
package com.belsaren.android.baselibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.belsaren.android.baselibrary.R;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context, R.style.custom_progress_dialog);
        setContentView(R.layout.progress_dialog);
        setCancelable(true);
    }

    public void setMessage(CharSequence msg) {
        TextView view = findViewById(R.id.progress_dialog_msg);
        view.setText(msg);
    }
}
