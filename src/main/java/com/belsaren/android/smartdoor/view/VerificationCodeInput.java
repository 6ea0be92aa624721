/*
 * Builds a horizontal row of single-digit EditText boxes and moves focus between them as digits
 * are typed or deleted. Each box has a text watcher and a key listener that know the box's index
 * and reach its neighbours through getChildAt. When a digit arrives, the text watcher calls
 * checkComplete. Once all six boxes hold a digit, checkComplete joins them, disables the whole row
 * and passes the code to the listener. clear() undoes this.
 */
package com.belsaren.android.smartdoor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-digit boxes for a verification code. Typing moves to the next box, delete on an
 * empty box goes back. When every box holds a digit the input disables itself and reports the
 * code; clear() empties it and makes it usable again.
 */
public class VerificationCodeInput extends LinearLayout {
    /**
     * This sets both the number of boxes and the code length. The loops index children from 0 to
     * BOX_COUNT−1, so the children must be exactly these boxes in this order.
     */
    private static final int BOX_COUNT = 6;
    private Listener mListener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int margin = dp(4);
        for (int i = 0; i < BOX_COUNT; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The length filter caps each box at one character, so a box's text is either empty or
            // one digit.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(4));
            bg.setStroke(dp(1), Color.GRAY);
            box.setBackground(bg);
            // Width 0 with weight 1 makes the six boxes share the row's width equally, each 48 dp
            // tall.
            LayoutParams lp = new LayoutParams(0, dp(48), 1);
            lp.setMargins(margin, 0, margin, 0);
            // The index is copied into a final local so the listeners can use it to find their
            // neighbours.
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Emptying a box, whether by clear(), the delete-key handler or the user, also
                    // arrives here. Without this early return, that would move focus forward and
                    // run checkComplete.
                    if (s.length() == 0) {
                        return;
                    }
                    // The last box has no next box, so focus stays on it.
                    if (index < BOX_COUNT - 1) {
                        getChildAt(index + 1).requestFocus();
                    }
                    checkComplete();
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                // Only ACTION_DOWN counts, so one key press is acted on once and not again on its
                // ACTION_UP. In a box that still holds a digit, false is returned and the EditText
                // deletes the digit itself.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && ((EditText) v).length() == 0 && index > 0) {
                    EditText previous = (EditText) getChildAt(index - 1);
                    previous.setText("");
                    previous.requestFocus();
                    // Returning true consumes the key, so the focus move is the whole effect.
                    return true;
                }
                return false;
            });
            addView(box, lp);
        }
    }

    private int dp(int value) {
        // The cast truncates. For example, 4 dp at density 2.625 is 10.5 px, which becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void checkComplete() {
        // For example, boxes holding 1,2,3,4,5 and an empty box stop at i=5 without calling the
        // listener, while 1–6 give "123456".
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < BOX_COUNT; i++) {
            Editable text = ((EditText) getChildAt(i)).getText();
            if (text.length() == 0) {
                return;
            }
            code.append(text);
        }
        // The row is disabled before the listener runs, so no further digit can change the boxes
        // while the code is handled.
        setEnabled(false);
        mListener.onComplete(code.toString());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Each box is switched along with the layout itself, because disabling only the
        // LinearLayout would leave its EditTexts typeable.
        for (int i = 0; i < BOX_COUNT; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public void setOnCompleteListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Empties every box, re-enables the input and puts the cursor in the first box.
     */
    public void clear() {
        for (int i = BOX_COUNT - 1; i >= 0; i--) {
            ((EditText) getChildAt(i)).setText("");
        }
        setEnabled(true);
        // Focus is moved after re-enabling, since a disabled box cannot take focus.
        getChildAt(0).requestFocus();
    }

    public interface Listener {
        void onComplete(String code);
    }
}
