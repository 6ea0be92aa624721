/*
 * Hands a country list to the view and shows an index letter that hides itself after a short
 * pause. showLetter stores the newest key, creates a main-looper Handler on first use and posts
 * message 1. Message 1 shows the stored key and schedules message 2 to hide it 500 ms later. Rapid
 * calls keep pushing the hide back.
 */
package com.king.slidebar.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.king.slidebar.view.ICountryView;
import com.belsaren.android.baselibrary.bean.Country;

import java.util.List;

public class ContactPresenter {
    private ICountryView iContactView;
    private Context context;
    private Handler handler;
    /**
     * Read when message 1 is handled, not when it is posted, so queued calls all show the newest
     * key.
     */
    private String key;

    public ContactPresenter(Context context, ICountryView iContactView) {
        this.context = context;
        this.iContactView = iContactView;
    }

    public void setData(List<Country> listCountry) {
        iContactView.getListCountry(listCountry);
    }

    public void showLetter(String key) {
        this.key = key;

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            // show the letter, then hide it again after 500 ms
                            iContactView.showLetter(ContactPresenter.this.key);
                            // Dropping a pending hide restarts the countdown: calls at 0 and 300
                            // ms hide the letter at 800 ms, not 500.
                            handler.removeMessages(2);
                            handler.sendEmptyMessageDelayed(2, 500);
                            break;
                        case 2:
                            iContactView.hideLetter();
                            break;
                    }
                }
            };

        }
        handler.sendEmptyMessage(1);
    }
}
