/*
 * Maps TTML stream type strings to constants. from scans the constants in declaration order using
 * exact, case-sensitive equals, so from("ttml_text") gives TEXT, while "TTML_TEXT", null or any
 * other string gives UNKOWN.
 */
package com.valsafen.android.internal.texttrackrenderer;

import com.valsafen.android.internal.builders.StringBuilderUtil;

/**
 * Stream types in a TTML (Timed Text Markup Language) TextTrack.
 */
public enum TtmlType {
    UNKOWN("unknown"), IMAGE("ttml_image"), TEXT("ttml_text");

    private final String type;

    TtmlType(String type) {
        this.type = type;
    }

    public static TtmlType from(String type) {
        for (TtmlType value : TtmlType.values()) {
            if (value.getType().equals(type)) {
                return value;
            }
        }
        return UNKOWN;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return StringBuilderUtil.newStringBuilder("TtmlType{")
                .append("type='")
                .append(type)
                .append('\'')
                .append('}')
                .toString();
    }
}
