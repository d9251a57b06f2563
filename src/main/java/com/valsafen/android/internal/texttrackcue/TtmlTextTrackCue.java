/*
 * Adds a TTML type to the base cue and converts the cue's content into an ExoPlayer Cue for
 * rendering. toExoCue reads the content object's "content" string. For the IMAGE type it decodes
 * that string as base64 into a bitmap and builds a horizontally centered image cue sized relative
 * to the surface width. For other types it parses the string as HTML, trims trailing whitespace
 * and builds a text cue with unset layout values. Missing or empty text, or text that is only
 * whitespace after HTML parsing, yields null.
 */
package com.valsafen.android.internal.texttrackcue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Layout;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.texttrackrenderer.TtmlType;
import com.google.android.exoplayer2.text.Cue;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TtmlTextTrackCue extends BaseTextTrackCue {

    private static final float BITMAP_SIZE_MODIFIER = 1.f;

    private TtmlType type;

    public TtmlTextTrackCue(final AbstractJsEventDispatcher playerEventDispatcher,
                            final String jsObjectRef,
                            final String id,
                            final long uid,
                            final double startTime,
                            final double endTime,
                            final JSONObject content,
                            final TtmlType type) {
        super(playerEventDispatcher, jsObjectRef, id, uid, startTime, endTime, content);
        this.type = type;
    }

    private String getContentText(){
        try {
            // A missing content key throws JSONException, which is turned into null here.
            return this.getContent().getString("content");
        }catch(JSONException e) {
            return null;
        }
    }

    /**
     * Walks back from the end past whitespace and cuts there. For "Hi \n", i stops at 1 and the
     * result is "Hi"; all-whitespace input ends at i = -1 and gives an empty sequence, and null
     * gives "".
     */
    private static CharSequence trimTrailingWhitespace(CharSequence source) {
        if (source == null)
            return "";

        int i = source.length();

        // loop back to the first non-whitespace character
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        return source.subSequence(0, i + 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class check, but super.equals still requires exactly the
        // same class.
        if (!(o instanceof TtmlTextTrackCue)) return false;
        if (!super.equals(o)) return false;
        TtmlTextTrackCue that = (TtmlTextTrackCue) o;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), type);
    }

    public Cue toExoCue(float videoSurfaceWidth) {
        final String text = getContentText();
        if (text == null || text.isEmpty()) {
            return null;
        }
        if (TtmlType.IMAGE == getType()) {
            // Malformed base64 makes Base64.decode throw IllegalArgumentException, which
            // propagates out of toExoCue.
            final byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            final Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return createImageCue(videoSurfaceWidth, image);
        }
        else {
            CharSequence cleanedText = trimTrailingWhitespace(Html.fromHtml(text));
            if (cleanedText.length() > 0) {
                return createTextCue(cleanedText);
            }
            return null;
        }
    }

    @NonNull
    private Cue createImageCue(float videoSurfaceWidth, Bitmap image) {
        // Width as a fraction of the surface: a 480 px bitmap on a 1920 px surface gives 0.25, so
        // the cue spans a quarter of the width with its middle at line fraction 0.75. It is
        // centered at position 0.5, and its height is left unset so it follows the bitmap's aspect
        // ratio.
        float imageWidth = image.getWidth() * BITMAP_SIZE_MODIFIER / videoSurfaceWidth;
        return new Cue.Builder().setBitmap(image)
                .setPosition(0.5f).setPositionAnchor(Cue.ANCHOR_TYPE_MIDDLE)
                .setLine(1 - imageWidth, Cue.LINE_TYPE_FRACTION).setLineAnchor(Cue.ANCHOR_TYPE_MIDDLE)
                .setSize(imageWidth).setBitmapHeight(Cue.DIMEN_UNSET)
                .build();
    }

    @NonNull
    private Cue createTextCue(CharSequence text) {
        // Every placement value is unset, so the renderer applies its default positioning and only
        // the left-aligned text is specified.
        return new Cue.Builder().setText(text)
                .setTextAlignment(Layout.Alignment.ALIGN_NORMAL).setLine(Cue.DIMEN_UNSET, Cue.TYPE_UNSET).setLineAnchor(Cue.TYPE_UNSET).setPosition(Cue.DIMEN_UNSET).setPositionAnchor(Cue.TYPE_UNSET).setSize(Cue.DIMEN_UNSET)
                .build();
    }

    public TtmlType getType(){
        return this.type;
    }

}
