/*
 * Checks the feedback home screen. It stores the SF06 static resources under STATIC_RES and lays
 * out the question list to read its rows. A question row should show its QA entry's English title
 * and open the browser action with the entry's English URL. The consulting button should start
 * ChatActivity.
 */
package com.belsaren.android.smartdoor.ui.activity.feadback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.Accounts;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class FeadBackMainActivityTest {

    @Test
    public void questionsOpenTheirPagesAndTheButtonOpensTheChat() throws Exception {
        // The static resources as the start stores them from SF06.
        JsonObject res = Accounts.call("{txnType:SF06}").getAsJsonObject("data");
        SPUtils.getInstance().put(ConstantPramas.STATIC_RES, res.toString());
        // The second QA entry is compared with the second child of the list below.
        JsonObject qa = res.getAsJsonArray("QA").get(1).getAsJsonObject();
        FeadBackMainActivity home = Robolectric.buildActivity(FeadBackMainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycleview);
        // The list is measured and laid out by hand at 1000×1000 so that its children can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        TextView question = (TextView) list.getChildAt(1);
        assertEquals(qa.get("title_en").getAsString(), question.getText().toString());

        question.performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals("sfBrowserActivity", page.getAction());
        assertEquals(qa.get("url_en").getAsString(), page.getStringExtra("url"));
        // getIntExtra's default of 0 means a missing fromType fails this check.
        assertEquals(3, page.getIntExtra("fromType", 0));

        home.findViewById(R.id.btn_online_consulting).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
