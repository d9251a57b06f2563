/*
 * Pairs an AdIdType with a text value. The no-argument constructor leaves both fields null, and
 * the class has getters but no setters.
 */
package com.valsafen.android.internal.yospace;

public class AdIdentifier {
    public static enum AdIdType {YMID, YTYP, YSEQ, YDUR, YCSP, YPRG}

    private AdIdType id;
    private String text;

    public AdIdentifier() {

    }

    public AdIdType getId() {
        return id;
    }

    public String getText() {
        return text;
    }

}
