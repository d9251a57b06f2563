/*
 * Converts between Date values and the string forms used in event JSON: timestamps with
 * milliseconds and a numeric zone offset, numeric millisecond strings, plain year-month-day
 * strings, and a JavaScript new Date(...) expression.
 */
package com.valsafen.android.internal.playerutil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class DateUtil {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    public static Date extractEventDate(JSONObject eventJson) {
        String dateString = new ExceptionPrintingJSONObject(eventJson).getString("date");
        return createDate(dateString);
    }
    
    /**
     * The literal text null means no date; any other text must be a decimal number of epoch
     * milliseconds, and a fraction is dropped, so 1500.9 gives the Date at 1500 ms.
     */
    public static Date parseDate(String dateString) {
        if (dateString.equals("null")) {
            return null;
        } else {
            BigDecimal bigDecimal = new BigDecimal(dateString);
            return new Date(bigDecimal.longValue());
        }
    }

    public static Calendar parseSimpleDateStringToCalendar(String simpleDateString) {
        if (simpleDateString == null) {
            return null;
        }
        // Parsed in the default time zone, so the Calendar is set to local midnight of that day;
        // null input or unparseable text gives null.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = df.parse(simpleDateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal;
    }

    public static String stringifyDate(Date date) {
        // Gives JavaScript source such as new Date(1500) for a Date 1500 ms after the epoch.
        return StringBuilderUtil.newStringBuilder("new Date(").append(date.getTime()).append(")").toString();
    }

    @Nullable
    public static Date createDate(@NonNull String dateString) {
        try {
            // The Z pattern letter reads a numeric offset, so a UTC marker Z is rewritten as +0000
            // first; text that still fails to parse gives null.
            return DATE_FORMAT.parse(dateString.replace("Z", "+0000"));
        } catch (ParseException ex) {
            return null;
        }
    }

    public static String createDateString(@NonNull Date date) {
        return DATE_FORMAT.format(date);
    }
}
