/*
 * Builds HTML script and stylesheet link tags from source URLs, singly or as newline-separated
 * blocks for a list, inserting each URL as given between double quotes.
 */
package com.valsafen.android.internal.playerutil;

import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.text.StringUtils;

import java.util.List;

public class HtmlTagUtil {
    public static String script(String src) {
        return StringUtils.concat("<script src=\"", src, "\"></script>");
    }

    /**
     * Each tag is followed by a newline, so two sources give two lines each ending in a newline;
     * an empty list gives an empty string.
     */
    public static String scripts(List<String> srcs) {
        String scripts = "";
        for (String src : srcs) {
            scripts = StringBuilderUtil.newStringBuilder(scripts).append(script(src)).append("\n").toString();
        }
        return scripts;
    }

    public static String style(String src) {
        return StringUtils.concat("<link rel=\"stylesheet\" type=\"text/css\" href=\"", src, "\"/>");
    }

    public static String styles(List<String> srcs) {
        String styles = "";
        for (String src : srcs) {
            styles = StringBuilderUtil.newStringBuilder(styles).append(style(src)).append("\n").toString();
        }
        return styles;
    }
}
