package com.valsafen.android.subtitles;

// Player SDK type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;

/**
 * One caption to show: its text, or what a subtitle decoder produced (text or image, with its
 * position).
 */
public class Cue {
    @NonNull
    private final com.google.android.exoplayer2.text.Cue cue;

    public Cue(CharSequence text) {
        this(new com.google.android.exoplayer2.text.Cue.Builder().setText(text).build());
    }

    public Cue(@NonNull com.google.android.exoplayer2.text.Cue cue) {
        this.cue = cue;
    }

    public CharSequence getText() {
        return cue.text;
    }

    /**
     * The cue as the caption renderer takes it.
     */
    @NonNull
    public com.google.android.exoplayer2.text.Cue toRendererCue() {
        return cue;
    }
}
