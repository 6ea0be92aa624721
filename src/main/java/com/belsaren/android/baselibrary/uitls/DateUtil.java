package com.belsaren.android.baselibrary.uitls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts for chat items, message lists and share rules.
 */
public class DateUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm";

    /**
     * ms as "yyyy-MM-dd HH:mm" in the device's zone.
     */
    public static String transformToDataTime(long ms) {
        return new SimpleDateFormat(FULL, Locale.getDefault()).format(new Date(ms));
    }

    /**
     * A share-rule time "yyyy-MM-dd HH:mm[:ss]" kept by the server in UTC, given as
     * "yyyy-MM-dd HH:mm" in the device's zone. A text that does not parse comes back unchanged.
     */
    public static String DateZone(String utcTime) {
        SimpleDateFormat utc = new SimpleDateFormat(FULL, Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = utc.parse(utcTime);
            return new SimpleDateFormat(FULL, Locale.US).format(date);
        } catch (ParseException e) {
            return utcTime;
        }
    }

    /**
     * A message time: "HH:mm" for today, "MM-dd HH:mm" for this year, otherwise
     * "yyyy-MM-dd HH:mm".
     */
    public static String getModularizationDateForMsgNotice(long ms) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(ms);
        String pattern = FULL;
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            pattern = now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }
}
