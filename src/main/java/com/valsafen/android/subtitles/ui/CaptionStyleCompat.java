package com.valsafen.android.subtitles.ui;

// Player SDK type, absent from the tree; written with only the members its callers use.

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

/**
 * The look of the captions: colours, edge and typeface. Mutable, so a style can be read from the
 * caption view, changed and set back.
 */
public class CaptionStyleCompat {
    public static final int EDGE_TYPE_NONE = 0;
    public static final int EDGE_TYPE_OUTLINE = 1;
    public static final int EDGE_TYPE_DROP_SHADOW = 2;
    public static final int EDGE_TYPE_RAISED = 3;
    public static final int EDGE_TYPE_DEPRESSED = 4;

    public int foregroundColor;
    public int backgroundColor;
    public int windowColor;
    public int edgeType;
    public int edgeColor;
    @Nullable
    public Typeface typeface;

    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor,
                              @Nullable Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }

    /**
     * White text on black, no window colour, no edge, the default typeface.
     */
    public static CaptionStyleCompat createDefault() {
        return new CaptionStyleCompat(Color.WHITE, Color.BLACK, Color.TRANSPARENT, EDGE_TYPE_NONE, Color.WHITE, null);
    }
}
