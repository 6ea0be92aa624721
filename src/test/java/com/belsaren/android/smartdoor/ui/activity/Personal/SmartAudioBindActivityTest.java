/*
 * Drives the smart-speaker hub screen against the test backend. Each test signs in a fresh account
 * through SignedIn.user and opens the hub with open(), then taps a speaker row. The intent the hub
 * starts is replayed into the Alexa or Google bind screen, and the test checks what that screen
 * shows or starts. One account has no speaker link and one is reported as linked, so the tests
 * compare the hidden and shown notes and the normal and reconnect wording.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class SmartAudioBindActivityTest {

    /**
     * Returns only once BIND_SOURCE holds a non-empty string and bindBean has a value, so tests
     * read the loaded state rather than the layout's defaults.
     */
    private static SmartAudioBindActivity open() {
        SmartAudioBindActivity hub = Robolectric.buildActivity(SmartAudioBindActivity.class).setup().get();
        Idle.until(() -> !SPUtils.getInstance().getString(ConstantPramas.BIND_SOURCE).isEmpty()
                && hub.mViewModel.bindBean.getValue() != null);
        return hub;
    }

    @Test
    public void alexaRowOpensItsLinkPageInTheBrowser() {
        SignedIn.user("alexa");
        SmartAudioBindActivity hub = open();
        // For this account the Alexa note stays GONE, unlike the linked account in the next test.
        assertEquals(View.GONE, hub.findViewById(R.id.tv_alexa_tip).getVisibility());
        hub.findViewById(R.id.layout_alexa).performClick();
        // Robolectric only records a start, so the hub's next started intent is fed into
        // buildActivity to get a real BindAmazonActivity.
        BindAmazonActivity amazon = Robolectric.buildActivity(BindAmazonActivity.class, Idle.nextStarted(hub)).setup().get();
        Button button = amazon.findViewById(R.id.btn_bind_amazon);
        String before = button.getText().toString();
        button.performClick();
        Intent browser = Idle.nextStarted(amazon);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(AppTestRunner.BACKEND.baseUrl() + "static/bind_alexa.html", browser.getDataString());
        // Opening the browser leaves the label as it was, unlike the reconnect wording a linked
        // account gets on the Google screen.
        assertEquals(before, button.getText().toString());
    }

    @Test
    public void linkedAccountShowsTheLinkedNotesAndTheReconnectWording() {
        // The backend reports this account as linked, so both notes are expected to turn visible
        // once the bind data has arrived.
        SignedIn.user("linked.speakers@example.com");
        SmartAudioBindActivity hub = open();
        TextView alexa = hub.findViewById(R.id.tv_alexa_tip);
        // This waits instead of asserting at once, because the note turns visible only after the
        // bind state arrives.
        Idle.until(() -> alexa.getVisibility() == View.VISIBLE);
        assertEquals(hub.getString(R.string.tip_bind_audio_alexa), alexa.getText().toString());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tv_google_tip).getVisibility());

        hub.findViewById(R.id.layout_google).performClick();
        Intent google = Idle.nextStarted(hub);
        // Google's page URL travels as the "url" extra, whereas the Alexa flow carried its URL as
        // the intent's data.
        assertEquals(AppTestRunner.BACKEND.baseUrl() + "static/bind_google.html", google.getStringExtra("url"));
        BindGoogleActivity bind = Robolectric.buildActivity(BindGoogleActivity.class, google).setup().get();
        Button button = bind.findViewById(R.id.btn_bind_google);
        // The test waits for the reconnect text, which appears once the screen has the account's
        // linked state.
        Idle.until(() -> button.getText().toString().equals(bind.getString(R.string.tip_connect_google_re)));
    }
}
