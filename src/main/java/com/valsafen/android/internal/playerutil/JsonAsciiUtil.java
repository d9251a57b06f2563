/*
 * Serializes a value to JSON and escapes every character from 127 up so the result is pure ASCII;
 * null gives null.
 */
package com.valsafen.android.internal.playerutil;

import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

public class JsonAsciiUtil {
    public static String jsonStringifyAscii(Object value) {
        if (value == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (char c : ValsaFenSerializer.toJson(value).toCharArray()) {
            builder.append(c < 127 ? (Object) Character.valueOf(c) : (Object) StringBuilderUtil.newStringBuilder("\\u").append(Integer.toHexString(c | 0x10000).substring(1)).toString());
        }
        return builder.toString();
    }
}
