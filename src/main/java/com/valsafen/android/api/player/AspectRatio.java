package com.valsafen.android.api.player;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * How content is fitted into the player view: FIT letterboxes, FILL stretches, and the other
 * ratio scales the content to cover the view.
 */
public enum AspectRatio {
    FIT,
    FILL,
    ASPECT_FILL
}
