/*
 * Implements a Base64-style codec whose digit alphabet is an instance string rather than the
 * standard table. Position 0 to 63 of the alphabet is a digit's 6-bit value, and the character at
 * index 64 serves as padding. The shared instance local gets its alphabet from buildKeyword. The
 * shared instance http gets its alphabet by decoding a fixed string with local, so local's static
 * initializer must run first; Java runs static blocks in textual order.
 */
package com.valsafen.android.internal.playerutil;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomBase64 {

    public static CustomBase64 local;
    static {
        local = new CustomBase64(buildKeyword());
    }

    public static CustomBase64 http;
    static {
        // Depends on local already being assigned, which the earlier static block guarantees.
        http = new CustomBase64(decodeDefaultKeyword(local));
    }

    /**
     * The alphabet; it must hold at least 65 characters because decode and encode read index 64 as
     * padding.
     */
    private final String _keyword;

    private CustomBase64(String keyword) {
        this._keyword = keyword;
    }

    /**
     * Collects characters in first-occurrence order across the strings and drops repeats through
     * list.contains. Any change to a string or to the list order changes the alphabet and breaks
     * text encoded with the old one.
     */
    private static String buildKeyword() {
        ArrayList<Character> list = new ArrayList<>();
        List<String> values = Arrays.asList(
            "object", "$", "undefined", "function",
            "Cannot find module '", "MODULE_NOT_FOUND", "*", "com.widevine.alpha",
            "urn:mpeg:dash:mp4protection:2011", "^", "urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed",
            "__proto__", "@@iterator", "getUTCHours", "setUTCFullYear",
            "25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?", "SegmentBase", "RateChangeEvent",
            "Symbol(", "Symbol.", "; codecs=\"");

        for (int index = 0; index < values.size(); index++) {
            String str = values.get(index);
            for (int charIndex = 0; charIndex < str.length(); charIndex++) {
                char charAtIndex = str.charAt(charIndex);
                if (!list.contains(charAtIndex)) {
                    list.add(charAtIndex);
                }
            }
        }

        return TextUtils.join("", list);
    }

    public String decode(String base64String) {
        StringBuilder decodedString = new StringBuilder();
        // Check for a non-existing string
        if (base64String == null) {
            // A null input decodes to an empty string rather than throwing.
            return "";
        }
        // Add padding if needed
        int remainder = base64String.length() % 4;
        // Appends padding until the length is a multiple of four. For example, a 6-character input
        // has a remainder of 2 and gains two padding characters, for a length of 8.
        if (remainder > 0) {
            StringBuilder strBuilder = new StringBuilder(base64String);
            while (true) {
                int next = remainder + 1;
                if (remainder >= 4) {
                    break;
                }
                strBuilder.append(this._keyword.charAt(64));
                remainder = next;
            }
            base64String = strBuilder.toString();
        }

        for (int index = 0; index < base64String.length(); index += 4) {
            int indexOfCurrent = this._keyword.indexOf(base64String.charAt(index));
            int indexOfCurrentNext1 = this._keyword.indexOf(base64String.charAt(index + 1));
            int indexOfCurrentNext2 = this._keyword.indexOf(base64String.charAt(index + 2));
            int indexOfCurrentNext3 = this._keyword.indexOf(base64String.charAt(index + 3));

            // Packs four 6-bit values into 24 bits. For example, indices 1, 2, 3 and 4 give
            // 270532, which splits into bytes 4, 32 and 196.
            int literalCodePoint = ((indexOfCurrent << 18) | (indexOfCurrentNext1 << 12) | (indexOfCurrentNext2 << 6) | indexOfCurrentNext3);

            int value0 = (literalCodePoint >>> 16) & 0xff;
            int value1 = (literalCodePoint >>> 8) & 0xff;
            int value2 = literalCodePoint & 0xff;

            // Padding in the third position yields one byte and padding in the fourth yields two.
            // Bits from a padding index fall only into bytes that are then dropped.
            if (indexOfCurrentNext2 == 64) {
                decodedString.appendCodePoint(value0);
            } else if (indexOfCurrentNext3 == 64) {
                decodedString.appendCodePoint(value0);
                decodedString.appendCodePoint(value1);
            } else {
                decodedString.appendCodePoint(value0);
                decodedString.appendCodePoint(value1);
                decodedString.appendCodePoint(value2);
            }
        }

        return decodedString.toString();
    }

    /**
     * Pads the input with U+0000 characters to a multiple of three and counts them in
     * paddedTextStringBuilder. That many trailing digits are then cut from the output, so "ab"
     * gains one NUL, encodes to four digits and returns three.
     */
    public String encode(String decodedString) {
        StringBuilder encodedStringBuilder = new StringBuilder();
        StringBuilder paddedTextStringBuilder = new StringBuilder();
        String paddedRawString;

        // Add padding if needed
        int remainder = decodedString.length() % 3;
        if (remainder > 0) {
            StringBuilder strBuilder = new StringBuilder(decodedString);
            while (true) {
                int next = remainder + 1;
                if (remainder >= 3) {
                    break;
                }
                paddedTextStringBuilder.append(_keyword.charAt(64));
                strBuilder.append(Character.MIN_VALUE);
                remainder = next;
            }
            paddedRawString = strBuilder.toString();
        } else {
            paddedRawString = decodedString;
        }

        // Encode the string using a 3-byte sequence
        for (int index = 0; index < paddedRawString.length(); index += 3) {
            // Each char is treated as one byte, so only text whose chars are at most 0xFF encodes
            // to digits that decode back to the same text.
            int literalCharacterCodeAtIndex = paddedRawString.charAt(index);
            int literalCharacterCodeAtIndexNext1 = paddedRawString.charAt(index + 1);
            int literalCharacterCodeAtIndexNext2 = paddedRawString.charAt(index + 2);
            int literalCodePoint = ((literalCharacterCodeAtIndex << 16) | (literalCharacterCodeAtIndexNext1 << 8) | literalCharacterCodeAtIndexNext2);

            int value0 = (literalCodePoint >> 18) & 0x3f;
            int value1 = (literalCodePoint >> 12) & 0x3f;
            int value2 = (literalCodePoint >> 6) & 0x3f;
            int value3 = literalCodePoint & 0x3f;

            encodedStringBuilder.append(this._keyword.charAt(value0));
            encodedStringBuilder.append(this._keyword.charAt(value1));
            encodedStringBuilder.append(this._keyword.charAt(value2));
            encodedStringBuilder.append(this._keyword.charAt(value3));
        }

        String encodedStringRaw = encodedStringBuilder.toString();
        // Removes one output digit per added NUL, so the result carries no padding characters;
        // decode adds them back.
        return encodedStringRaw.substring(0, encodedStringRaw.length() - paddedTextStringBuilder.toString().length());
    }

    /**
     * The decoded text becomes the alphabet of the http instance.
     */
    private static String decodeDefaultKeyword(CustomBase64 codec) {
        return codec.decode("aDtm.Dd_DE.4DuN$CeaD $t?FUa0ac'NlYsgU]dU*|sMCON9NL.i'YU M:.LiEb5TLaTOu18F|'v*:s7C41nOMop");
    }
}
