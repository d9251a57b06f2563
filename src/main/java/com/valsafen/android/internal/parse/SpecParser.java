/*
 * Parses a compact spec string into (key, SegmentType) pairs. parse walks the top-level segments,
 * giving each one a fresh node stack. parseSegment reads text up to a delimiter and pushes it,
 * reversed, onto the stack. After '!', '?', ':' or ',' it records a key built from the whole
 * stack. After '&', '!' or ':' it parses child segments recursively until a '?' or ',' closes the
 * node.
 */
package com.valsafen.android.internal.parse;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.u;
import com.google.common.collect.z2;

import java.util.ArrayDeque;
import java.util.Deque;

@GwtCompatible
public final class SpecParser {

    /**
     * Returns a reversed copy as a new StringBuilder, so "abc" becomes "cba".
     */
    public static CharSequence reverse2(CharSequence string) {
        StringBuilder stringBuilder = new StringBuilder(string);
        return stringBuilder.reverse();
    }

    /**
     * Shared by every parseSegment call to build a key from the current node stack.
     */
    public static final u emptyJoiner = new u("");

    public static int parseSegment(Deque<CharSequence> nodeStack, CharSequence spec, int start,
            z2.b<String, SegmentType> result) {

        int specLen = spec.length();
        int end = start;
        // If the scan finds no delimiter, charVal keeps the last character read, or 0 for an empty
        // range, so no key is recorded and no children are parsed.
        char charVal = (char) 0;
        for (; end < specLen; end++) {
            charVal = spec.charAt(end);
            if (charVal == '&' || charVal == '?' || charVal == '!' || charVal == ':'
                    || charVal == ',') {
                break;
            }
        }
        nodeStack.push(reverse2(spec.subSequence(start, end)));
        // '&' only opens a node; it records no key of its own.
        if (charVal == '!' || charVal == '?' || charVal == ':' || charVal == ',') {
            String key = emptyJoiner.k(nodeStack);
            if (key.length() > 0) {
                result.f(key, SegmentType.fromCode(charVal));
            }
        }
        // Steps past the delimiter. With no delimiter left, end goes one past the length, so
        // parse's loop stops.
        end++;
        if (charVal != '?' && charVal != ',') {
            // parse nested segments until a '?' or ',' closes this node
            while (end < specLen) {
                // For "a!b??", the inner call reads "b?", records a key while "b" is stacked on
                // "a", and returns 2; the last '?' then closes the outer node, which returns 5.
                end += parseSegment(nodeStack, spec, end, result);
                if (spec.charAt(end) == '?'
                        || spec.charAt(end) == ',') {
                    end++;
                    break;
                }
            }
        }

        // Popping removes this node's text, so sibling segments build their keys without it.
        nodeStack.pop();
        return end - start;
    }

    public static z2<String, SegmentType> parse(CharSequence spec) {
        z2.b<String, SegmentType> r = z2.b();
        int len = spec.length();
        int ptr = 0;
        while (ptr < len) {
            Deque<CharSequence> nodeStack = new ArrayDeque<>();
            ptr += parseSegment(nodeStack, spec, ptr, r);
        }
        return r.a();
    }

}
