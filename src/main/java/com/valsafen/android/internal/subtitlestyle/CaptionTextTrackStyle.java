/*
 * Adapts the TextTrackStyle interface onto a CaptionView. Color, edge and font setters read the
 * view's current CaptionStyleCompat, change one field and pass it back through setStyle, returning
 * early when the field already holds the value. Font size and margins are kept in this object's
 * fields and pushed through setFractionalTextSize and setMargins, so their getters return the
 * fields while color, edge and style getters read the view. A font chosen by FontFamily and one
 * chosen by name are exclusive: each setFont overload fills one of fontFamily and fontFile and
 * sets the other to null.
 */
package com.valsafen.android.internal.subtitlestyle;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.player.track.texttrack.TextTrackStyle;
import com.valsafen.android.internal.subtitleview.CaptionView;
import com.valsafen.android.subtitles.ui.CaptionStyleCompat;

public class CaptionTextTrackStyle implements TextTrackStyle {

    private final CaptionView subtitleView;
    /**
     * Name given to the String overload of setFont; null while the font comes from a FontFamily.
     */
    private String fontFile = null;
    /**
     * Null after the String overload of setFont, which getFontFamily then reports.
     */
    private FontFamily fontFamily = FontFamily.DEFAULT;
    /**
     * Font size as a percentage, clamped by setFontSize to the range 50 to 300, where 100 is the
     * starting size.
     */
    private int fontSizeFraction = 100;
    /**
     * Stored margin percentages; -1 at start and after reset, and passed to the view unchanged.
     */
    private int marginLeftCustom = -1;
    private int marginTopCustom = -1;

    private static final int MINIMAL_SIZE_FRACTION_OF_HEIGHT = 50;
    private static final int MAXIMAL_SIZE_FRACTION_OF_HEIGHT = 300;

    public CaptionTextTrackStyle(CaptionView subtitleView) {
        this.subtitleView = subtitleView;
    }

    @Override
    public void reset() {
        // The view gets the default style before size and margins are set. setMarginLeft(-1) and
        // setMarginTop(-1) return early when the fields already hold -1, so setMargins is then not
        // called.
        fontFamily = FontFamily.DEFAULT;
        fontFile = null;
        subtitleView.setStyle(CaptionStyleCompat.createDefault());
        setFontSize(100);
        setMarginLeft(-1);
        setMarginTop(-1);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Returns early when the color is unchanged, so setStyle is called only for a real change;
        // the other color setters follow the same steps.
        CaptionStyleCompat captionStyleCompat = subtitleView.getStyle();
        if (captionStyleCompat.backgroundColor == backgroundColor) {
            return;
        }
        captionStyleCompat.backgroundColor = backgroundColor;
        subtitleView.setStyle(captionStyleCompat);
    }

    @Override
    public void setEdgeColor(int edgeColor) {
        CaptionStyleCompat captionStyleCompat = subtitleView.getStyle();
        if (captionStyleCompat.edgeColor == edgeColor) {
            return;
        }
        captionStyleCompat.edgeColor = edgeColor;
        subtitleView.setStyle(captionStyleCompat);
    }

    // Maps an edge type onto the numeric edge type stored in CaptionStyleCompat.
    private static int edgeTypeToValue(EdgeType edgeType) {
        // EDGE_TYPE_NONE and any type not listed map to 0. valueToEdgeType holds the reverse
        // table, so both must change together.
        switch (edgeType) {
            case EDGE_TYPE_DEPRESSED:
                return 4;
            case EDGE_TYPE_DROP_SHADOW:
                return 2;
            case EDGE_TYPE_OUTLINE:
                return 1;
            case EDGE_TYPE_RAISED:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public void setEdgeType(EdgeType edgeType) {
        CaptionStyleCompat captionStyleCompat = subtitleView.getStyle();
        int edgeTypeNumber = edgeTypeToValue(edgeType);
        if (captionStyleCompat.edgeType == edgeTypeNumber) {
            return;
        }
        captionStyleCompat.edgeType = edgeTypeNumber;
        subtitleView.setStyle(captionStyleCompat);
    }

    private static int fontStyleToValue(FontStyle fontstyle) {
        int style;
        // BOLD_ITALIC sets both flag bits; NORMAL and any value not listed give Typeface.NORMAL.
        switch (fontstyle) {
            case ITALIC:
                style = Typeface.ITALIC;
                break;
            case BOLD:
                style = Typeface.BOLD;
                break;
            case BOLD_ITALIC:
                //noinspection WrongConstant
                style = Typeface.BOLD | Typeface.ITALIC;
                break;
            case NORMAL:
                // fall through
            default:
                style = Typeface.NORMAL;
                break;
        }
        return style;
    }

    @Override
    public void setFont(@NonNull FontFamily family, FontStyle style) {
        CaptionStyleCompat captionStyleCompat = subtitleView.getStyle();
        // Builds the typeface from the family's base Typeface with the requested style flags.
        Typeface fontStyle = Typeface.create(fontFamilyToTypeface(family), fontStyleToValue(style));
        // The family is recorded and fontFile cleared before the early return, so getFontFamily
        // and getFontFile reflect this call even when the view is left as it was.
        this.fontFamily = family;
        this.fontFile = null;
        // Compares by reference, so setStyle is skipped only when this same Typeface object is
        // already in the style.
        if (captionStyleCompat.typeface == fontStyle) {
            return;
        }
        captionStyleCompat.typeface = fontStyle;
        subtitleView.setStyle(captionStyleCompat);
    }

    @Override
    public void setFont(@NonNull String family, FontStyle style) {
        CaptionStyleCompat captionStyleCompat = subtitleView.getStyle();
        // No equality check here: the style is written on every call, and getFontFamily returns
        // null afterwards.
        this.fontFile = family;
        this.fontFamily = null;
        captionStyleCompat.typeface = Typeface.create(family, fontStyleToValue(style));
        subtitleView.setStyle(captionStyleCompat);
    }

    @Override
    public void setFontColor(int foregroundColor) {
        CaptionStyleCompat captionStyleCompat = subtitleView.getStyle();
        if (captionStyleCompat.foregroundColor == foregroundColor) {
            return;
        }
        captionStyleCompat.foregroundColor = foregroundColor;
        subtitleView.setStyle(captionStyleCompat);
    }

    @Override
    public void setFontSize(int fontSizePercentage) {
        // Clamps first, for example 400 becomes 300 and 20 becomes 50. The clamped value is what
        // getFontSize returns.
        if (fontSizePercentage < MINIMAL_SIZE_FRACTION_OF_HEIGHT) {
            fontSizeFraction = MINIMAL_SIZE_FRACTION_OF_HEIGHT;
        } else if (fontSizePercentage > MAXIMAL_SIZE_FRACTION_OF_HEIGHT) {
            fontSizeFraction = MAXIMAL_SIZE_FRACTION_OF_HEIGHT;
        } else {
            fontSizeFraction = fontSizePercentage;
        }
        // Scales the percentage onto a fraction: 100 gives 0.0533, 300 gives 0.1599 and 50 gives
        // 0.02665. It is sent on every call, even when unchanged.
        float fontSize = fontSizeFraction * 0.0533F / 100.0F;
        subtitleView.setFractionalTextSize(fontSize);
    }

    @Override
    public void setMarginLeft(int percentage) {
        // Compares the raw argument before clamping. After 150 was stored as 100, a second call
        // with 150 passes this check and sends the same margins again.
        if (marginLeftCustom == percentage) {
            return;
        }
        // Only the upper bound is clamped; negative values such as -1 reach the view as they are.
        if (percentage > 100) {
            percentage = 100;
        }
        marginLeftCustom = percentage;
        // setMargins takes both margins, so the top margin comes from its stored field.
        float marginLeft = ((float) percentage );
        float marginTop = ((float) marginTopCustom);
        subtitleView.setMargins(marginLeft, marginTop);
    }

    @Override
    public void setMarginTop(int percentage) {
        // Same steps as setMarginLeft, with the roles of the two fields swapped.
        if (marginTopCustom == percentage) {
            return;
        }
        if (percentage > 100) {
            percentage = 100;
        }
        marginTopCustom = percentage;
        float marginLeft = ((float) marginLeftCustom );
        float marginTop = ((float) percentage);
        subtitleView.setMargins(marginLeft, marginTop);
    }


    @Override
    public void setWindowColor(int windowColor) {
        CaptionStyleCompat captionStyleCompat = subtitleView.getStyle();
        if (captionStyleCompat.windowColor == windowColor) {
            return;
        }
        captionStyleCompat.windowColor = windowColor;
        subtitleView.setStyle(captionStyleCompat);
    }

    @Override
    public int getBackgroundColor() {
        // Read from the view's current style rather than from a cached field.
        return subtitleView.getStyle().backgroundColor;
    }

    // Maps the numeric edge type stored in CaptionStyleCompat back onto an edge type.
    private static EdgeType valueToEdgeType(int edgeType) {
        EdgeType type;
        // 0 and any unknown number give EDGE_TYPE_NONE, so each listed type survives a round trip
        // through edgeTypeToValue.
        switch (edgeType) {
            case 4:
                type = EdgeType.EDGE_TYPE_DEPRESSED;
                break;
            case 2:
                type = EdgeType.EDGE_TYPE_DROP_SHADOW;
                break;
            case 1:
                type = EdgeType.EDGE_TYPE_OUTLINE;
                break;
            case 3:
                type = EdgeType.EDGE_TYPE_RAISED;
                break;
            case 0:
                // fall through
            default:
                type = EdgeType.EDGE_TYPE_NONE;
        }
        return type;
    }

    @Override
    public int getEdgeColor() {
        return subtitleView.getStyle().edgeColor;
    }

    @Override
    public EdgeType getEdgeType() {
        return valueToEdgeType(subtitleView.getStyle().edgeType);
    }

    private static FontStyle typefaceToFontStyle(Typeface fontStyle) {
        // A style without a typeface counts as NORMAL.
        if (fontStyle == null) {
            return FontStyle.NORMAL;
        }
        // Bold plus italic must be tested first; otherwise the bold test alone would report BOLD
        // for a bold-italic face.
        if (fontStyle.isBold() && fontStyle.isItalic()) {
            return FontStyle.BOLD_ITALIC;
        }
        if (fontStyle.isBold()) {
            return FontStyle.BOLD;
        }
        if (fontStyle.isItalic()) {
            return FontStyle.ITALIC;
        }
        return FontStyle.NORMAL;
    }

    @Override
    public int getFontColor() {
        return subtitleView.getStyle().foregroundColor;
    }

    private static Typeface fontFamilyToTypeface(FontFamily fontFamily) {
        Typeface typeface;
        // DEFAULT and any family not listed give Typeface.DEFAULT.
        switch (fontFamily) {
            case MONOSPACE:
                typeface = Typeface.MONOSPACE;
                break;
            case DEFAULT_BOLD:
                typeface = Typeface.DEFAULT_BOLD;
                break;
            case SANS_SERIF:
                typeface = Typeface.SANS_SERIF;
                break;
            case SERIF:
                typeface = Typeface.SERIF;
                break;
            default:
                typeface = Typeface.DEFAULT;
        }
        return typeface;
    }

    @Override
    @Nullable
    public FontFamily getFontFamily() {
        return this.fontFamily;
    }

    @Override
    @Nullable
    public String getFontFile() {
        return this.fontFile;
    }

    @Override
    public int getFontSize() {
        // Returns the clamped percentage, not the fractional size sent to the view: after
        // setFontSize(20) this returns 50.
        return fontSizeFraction;
    }

    @Override
    public FontStyle getFontStyle() {
        // Derived from the view's typeface, so it matches whichever setFont overload ran last.
        return typefaceToFontStyle(subtitleView.getStyle().typeface);
    }

    @Override
    public int getMarginLeft() {
        // -1 until a margin is set; values above 100 come back as 100.
        return marginLeftCustom;
    }

    @Override
    public int getMarginTop() {
        return marginTopCustom;
    }

    @Override
    public int getWindowColor() {
        return subtitleView.getStyle().windowColor;
    }
}
