/*
 * Builds a state-list background in the constructor and sets white text; both replace any
 * background or text colour given in layout XML. A state list uses the first entry that matches
 * the current state, so the order is disabled, then pressed, then the empty default. Placing the
 * default earlier would hide the entries after it.
 */
package com.belsaren.android.smartdoor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.belsaren.android.smartdoor.R;

/**
 * A rounded button whose fill follows its state: theme colour, darker while pressed, grey when
 * disabled.
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int normal = ContextCompat.getColor(context, R.color.app_theme_color);
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{-android.R.attr.state_enabled}, round(Color.LTGRAY));
        // Each channel is cut to three quarters with integer division; for example red 201 becomes
        // 603 / 4 = 150.
        bg.addState(new int[]{android.R.attr.state_pressed}, round(Color.rgb(Color.red(normal) * 3 / 4, Color.green(normal) * 3 / 4, Color.blue(normal) * 3 / 4)));
        bg.addState(new int[]{}, round(normal));
        setBackground(bg);
        setTextColor(Color.WHITE);
    }

    private GradientDrawable round(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is 4 dp converted to pixels; for example density 3 gives 12 px.
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        return drawable;
    }
}
