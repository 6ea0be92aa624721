/*
 * Checks how RxSubscriber treats a server envelope and a thrown error. The anonymous subscriber
 * records what reaches onSuccess and onFailure in three fields, and each test feeds in an envelope
 * or an exception. It checks that code "00000" passes the data on, that any other code arrives
 * with the server's code and message, and that network exceptions become code "99999" with a
 * matching string resource.
 */
package com.belsaren.android.baselibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belsaren.android.baselibrary.R;
import com.belsaren.android.baselibrary.main.MyApp;
import com.belsaren.android.baselibrary.modle.BaseModel;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.belsaren.android.smartdoor.AppTestRunner;

/** The envelope rules every backend call rests on: success, a server refusal, a network failure. */
@RunWith(AppTestRunner.class)
public class RxSubscriberTest {

    /**
     * These stay null unless a callback sets them, so a null value shows the callback was never
     * called.
     */
    private String mData;
    private String mCode;
    private String mMsg;

    private final RxSubscriber<String> mSubscriber = new RxSubscriber<String>() {
        @Override
        public void onSuccess(String data) {
            mData = data;
        }

        @Override
        public void onFailure(String code, String msg) {
            mCode = code;
            mMsg = msg;
        }
    };

    private BaseModel<String> envelope(String json) {
        // The TypeToken keeps the generic String type, so data is parsed as a String and not a raw
        // map.
        return new Gson().fromJson(json, new com.google.gson.reflect.TypeToken<BaseModel<String>>() {}.getType());
    }

    @Test
    public void successCodeHandsTheDataOn() {
        mSubscriber.onNext(envelope("{\"code\":\"00000\",\"msg\":\"ok\",\"data\":\"payload\"}"));
        assertEquals("payload", mData);
        // A null code confirms that success did not also reach onFailure.
        assertNull(mCode);
    }

    @Test
    public void otherCodeReachesOnFailureWithTheServersCodeAndMessage() {
        mSubscriber.onNext(envelope("{\"code\":\"00013\",\"msg\":\"no such account\"}"));
        assertNull(mData);
        assertEquals("00013", mCode);
        assertEquals("no such account", mMsg);
    }

    @Test
    public void networkExceptionsGive99999WithTheMatchingText() {
        mSubscriber.onError(new ConnectException("refused"));
        assertEquals("99999", mCode);
        assertEquals(MyApp.getAppContext().getString(R.string.net_connect_error), mMsg);

        mSubscriber.onError(new SocketTimeoutException());
        // The code is still "99999" from the ConnectException; only the message is checked for the
        // timeout.
        assertEquals(MyApp.getAppContext().getString(R.string.net_timeout), mMsg);
    }
}
