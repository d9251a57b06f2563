package com.valsafen.android.internal.exoplayer.texttrack;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;

/**
 * Base class for text track renderers, providing access to the track itself
 */
public abstract class TextTrackRenderer implements TextTrackRendererInterface {

  /**
   * Set once at construction and never reassigned.
   */
  @NonNull
  public final TextTrackImpl track;

  public TextTrackRenderer(@NonNull TextTrackImpl track) {
    this.track = track;
  }

}
