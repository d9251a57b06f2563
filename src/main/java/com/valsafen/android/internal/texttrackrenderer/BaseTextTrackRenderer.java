/*
 * Base for renderers that draw one MirroredTextTrack, kept in the public final track field.
 */
package com.valsafen.android.internal.texttrackrenderer;

import com.valsafen.android.internal.subtitlestyle.MirroredTextTrack;

public abstract class BaseTextTrackRenderer implements TextTrackRenderer {
    public final MirroredTextTrack track;

    public BaseTextTrackRenderer(MirroredTextTrack track) {
        this.track = track;
    }
}
