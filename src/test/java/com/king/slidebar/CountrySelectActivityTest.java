/*
 * Robolectric tests of the country picker. The first test opens the picker from the login screen
 * and waits for the list to fill. It checks the first row and the cached copy, jumps to the letter
 * J through the side bar, then picks Japan and checks that the login screen receives and shows it.
 * The other two tests put a list into the SPUtils cache before the picker starts. They check that
 * the cached list is shown at once and how rows whose names do not start with A to Z are ordered.
 */
package com.king.slidebar;

import static com.belsaren.android.smartdoor.ui.activity.login.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsaren.android.baselibrary.bean.Country;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.belsaren.android.smartdoor.Idle;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
public class CountrySelectActivityTest {

    @Test
    public void theListFromSF01IsSortedCachedAndTheChosenCountryGoesBackToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_countries);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // The login screen asks for the picker with request code 200; the same intent is reused
        // below to start the picker and to deliver its result.
        assertEquals(200, request.requestCode);
        CountrySelectActivity select = Robolectric.buildActivity(CountrySelectActivity.class, request.intent).setup().get();
        ListView list = select.findViewById(R.id.listView);
        // The rows arrive after setup, so the test waits until the adapter holds any before
        // reading them.
        Idle.until(() -> list.getAdapter().getCount() > 0);
        assertEquals("Australia", ((Country) list.getAdapter().getItem(0)).getCountryEn());
        assertTrue(SPUtils.getInstance().getString(ConstantPramas.COUNTRY_LIST).contains("Japan"));

        View bar = select.findViewById(R.id.slideBar);
        // The bar is taken as 26 equal letter bands; J is the tenth, spanning 9/26 to 10/26 of the
        // height, so 9.5/26 touches its middle.
        float y = bar.getHeight() * 9.5f / 26;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        Idle.until(() -> true);
        TextView letter = select.findViewById(R.id.tvLetter);
        assertEquals("J", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        // The touch should have moved the list's selection to the first J row, which must be
        // Japan.
        int japan = list.getSelectedItemPosition();
        assertEquals("Japan", ((Country) list.getAdapter().getItem(japan)).getCountryEn());

        shadowOf(list).performItemClick(japan);
        assertTrue(select.isFinishing());
        // Hands the picker's result code and intent to the login screen as if the picker had
        // returned to it.
        shadowOf(login).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("Japan", ((TextView) login.findViewById(R.id.tv_countries)).getText().toString());
    }

    @Test
    public void aCachedListIsShownWithoutAskingAgain() {
        SPUtils.getInstance().put(ConstantPramas.COUNTRY_LIST, "[{\"countryEn\":\"Zambia\",\"countryCh\":\"赞比亚\",\"countryCode\":\"260\"}]");
        CountrySelectActivity select = Robolectric.buildActivity(CountrySelectActivity.class).setup().get();
        ListView list = select.findViewById(R.id.listView);
        // The list is filled from the cache during setup, so no waiting is needed and the only row
        // is the cached one.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Zambia", ((Country) list.getAdapter().getItem(0)).getCountryEn());
    }

    @Test
    public void namesThatDoNotStartWithALetterAreSortedAfterTheOthers() {
        // 32 rows, so the sort merges runs and checks the order it is given
        String[] others = {"Österreich", "Éire", "Ísland", "Ελλάδα", "Россия", "Åland"};
        StringBuilder json = new StringBuilder("[");
        // Adds Zland down to Aland, 26 rows, and after every fifth letter counted from Z (Z, U, P,
        // K, F, A) one of the six other names, 32 rows in all.
        for (char c = 'Z'; c >= 'A'; c--) {
            json.append("{\"countryEn\":\"").append(c).append("land\"},");
            if (('Z' - c) % 5 == 0) {
                json.append("{\"countryEn\":\"").append(others[('Z' - c) / 5]).append("\"},");
            }
        }
        // Turns the comma after the last object into the closing bracket.
        json.setCharAt(json.length() - 1, ']');
        SPUtils.getInstance().put(ConstantPramas.COUNTRY_LIST, json.toString());
        CountrySelectActivity select = Robolectric.buildActivity(CountrySelectActivity.class).setup().get();
        ListView list = select.findViewById(R.id.listView);
        assertEquals(32, list.getAdapter().getCount());
        // Rows 0 to 25 are Aland to Zland; the six others follow in the order they were given, so
        // Österreich, added after Zland, comes first and Åland, added after Aland, comes last.
        assertEquals("Aland", ((Country) list.getAdapter().getItem(0)).getCountryEn());
        assertEquals("Zland", ((Country) list.getAdapter().getItem(25)).getCountryEn());
        assertEquals("Österreich", ((Country) list.getAdapter().getItem(26)).getCountryEn());
        assertEquals("Åland", ((Country) list.getAdapter().getItem(31)).getCountryEn());
    }
}
