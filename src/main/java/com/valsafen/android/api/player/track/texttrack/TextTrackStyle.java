package com.valsafen.android.api.player.track.texttrack;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The custom style options for captions.
 */
public interface TextTrackStyle {

    /**
     * Part of the style contract; which values the options hold after a reset is left to the
     * implementation.
     */
    void reset();

    /**
     * Colors are plain int values, read back through the matching getters; the interface puts no
     * range on them.
     */
    void setBackgroundColor(int backgroundColor);

    /**
     * The edge color goes with the edge type; with EDGE_TYPE_NONE there is no character edge to
     * color.
     */
    void setEdgeColor(int edgeColor);

    /**
     * Set the custom edge type.
     *
     * @param edgeType the type to use.
     */
    void setEdgeType(EdgeType edgeType);

    /**
     * Set custom font properties.
     *
     * @param typeFamily the desired font family.
     * @param style the font style.
     */
    void setFont(@NonNull FontFamily typeFamily, FontStyle style);

    /**
     * Set custom font properties.
     *
     * @param font the font file to use.
     * @param fontStyle the font style.
     */
    void setFont(@NonNull String font, FontStyle fontStyle);

    /**
     * The font color is independent of the font family and font style set through setFont.
     */
    void setFontColor(int fontColor);

    /**
     * Set the text font scale factor.
     *
     * @param scale the scale factor to use.
     */
    void setFontSize(int scale);

    /**
     * Set the margin of the text track view from the left of the {@link android.view.View}
     *
     * @param marginLeft the desired margin
     */
    void setMarginLeft(int marginLeft);

    /**
     * Set the margin of the text track view from the top of the {@link android.view.View}
     *
     * @param marginTop the desired margin
     */
    void setMarginTop(int marginTop);

    /**
     * The window color is kept apart from the background color, and each has its own getter.
     */
    void setWindowColor(int windowColor);

    int getBackgroundColor();

    int getEdgeColor();

    /**
     * Get the custom edge type.
     */
    EdgeType getEdgeType();

    /**
     * Get the {@link FontFamily} used, or null.
     */
    @Nullable
    FontFamily getFontFamily();

    /**
     * Get the font file used.
     */
    String getFontFile();

    int getFontColor();

    /**
     * Get the font size scale factor.
     */
    int getFontSize();

    /**
     * Nullable, unlike getEdgeType, so callers must check the result before use.
     */
    @Nullable
    FontStyle getFontStyle();

    /**
     * Get the margin of the text track view from the left of the {@link android.view.View}.
     */
    int getMarginLeft();

    /**
     * Get the margin of the text track view from the top of the {@link android.view.View}.
     */
    int getMarginTop();

    int getWindowColor();

    /**
     * Enum to describe the possible font styles. The font style is used in combination with {@link FontFamily}.
     */
    enum FontStyle {
        /**
         * Normal.
         */
        NORMAL,

        /**
         * Bold.
         */
        BOLD,

        /**
         * Italic.
         */
        ITALIC,

        /**
         * Bold in italic.
         */
        BOLD_ITALIC
    }

    /**
     * Font families are paired with a FontStyle in setFont; getFontFamily may return null instead
     * of one of these.
     */
    enum FontFamily {

        /**
         * Default.
         */
        DEFAULT,

        /**
         * Default bold.
         */
        DEFAULT_BOLD,

        /**
         * Monospace.
         */
        MONOSPACE,

        /**
         * Sans-serif.
         */
        SANS_SERIF,

        /**
         * Serif.
         */
        SERIF
    }

    /**
     * Enum to describe the type of character edges in a text track cue (captions).
     */
    enum EdgeType {
        /**
         * No character edge.
         */
        EDGE_TYPE_NONE,
        /**
         * Characters appear 'pressed' into the screen.
         */
        EDGE_TYPE_DEPRESSED,
        /**
         * Characters have a solid outline.
         */
        EDGE_TYPE_OUTLINE,
        /**
         * Characters have a raised appearance.
         */
        EDGE_TYPE_RAISED,
        /**
         * Characters have a drop-shadow.
         */
        EDGE_TYPE_DROP_SHADOW
    }
}
