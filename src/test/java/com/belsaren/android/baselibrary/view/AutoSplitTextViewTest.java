/*
 * Checks AutoSplitTextView when padding leaves no room for text. With 16 px of padding on each
 * side of a 32 px view, zero content width remains, so each character should go on its own line.
 * The view is laid out before it is measured, so it already has its 32 px width.
 */
package com.belsaren.android.baselibrary.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belsaren.android.smartdoor.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class AutoSplitTextViewTest {

    @Test
    public void paddingThatLeavesNoWidthPutsOneCharacterOnEachLine() {
        AutoSplitTextView view = new AutoSplitTextView(RuntimeEnvironment.getApplication());
        view.setPadding(16, 0, 16, 0);
        view.setText("ab");
        view.layout(0, 0, 32, 40);
        view.measure(View.MeasureSpec.makeMeasureSpec(32, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        assertEquals("a\nb", view.getText().toString());
    }
}
