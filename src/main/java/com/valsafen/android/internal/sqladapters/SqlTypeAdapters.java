/*
 * Probes once, while the class initialises, whether java.sql.Date can be loaded, and records the
 * answer in sqlAvailable. It then fills the shared static adapter fields to match. When the probe
 * succeeds, they get two date types that rebuild java.sql.Date and Timestamp values plus three
 * factories; when it fails, every adapter field is null.
 */
package com.valsafen.android.internal.sqladapters;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.sql.SqlDateTypeAdapter;
import com.google.gson.internal.sql.SqlTimeTypeAdapter;
import com.google.gson.internal.sql.SqlTimestampTypeAdapter;
import com.valsafen.android.internal.dates.DateAdapter;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Type adapters for classes in {@code java.sql}
 */
public final class SqlTypeAdapters {
    /**
     * Check this first, since all five adapter fields are null whenever it is false.
     */
    public static final boolean sqlAvailable;

    public static DateAdapter.DateType<? extends java.util.Date> dateAdapter;
    public static DateAdapter.DateType<? extends java.util.Date> timestampAdapter;

    public static TypeAdapterFactory sqlDateAdapterFactory;
    public static TypeAdapterFactory sqlTimeAdapterFactory;
    public static TypeAdapterFactory sqlTimestampAdapterFactory;

    static {
        boolean available;
        try {
            Class.forName("java.sql.Date");
            available = true;
        } catch (ClassNotFoundException ignored) {
            available = false;
        }

        sqlAvailable = available;

        if (available) {
            dateAdapter = new DateAdapter.DateType<Date>(Date.class) {
                @Override
                public Date createDate(java.util.Date value) {
                    // Keeps only the millisecond instant from getTime, so a source at 1500 ms
                    // yields a java.sql.Date at 1500 ms.
                    return new Date(value.getTime());
                }
            };

            timestampAdapter = new DateAdapter.DateType<Timestamp>(Timestamp.class) {
                @Override
                public Timestamp createDate(java.util.Date value) {
                    // Timestamp splits the same millis into whole seconds plus nanos, so 1500 ms
                    // gives nanos 500000000.
                    return new Timestamp(value.getTime());
                }
            };

            sqlDateAdapterFactory = SqlDateTypeAdapter.b;
            sqlTimeAdapterFactory = SqlTimeTypeAdapter.b;
            sqlTimestampAdapterFactory = SqlTimestampTypeAdapter.b;
        } else {
            dateAdapter = null;
            timestampAdapter = null;
            sqlDateAdapterFactory = null;
            sqlTimeAdapterFactory = null;
            sqlTimestampAdapterFactory = null;
        }
    }
}
