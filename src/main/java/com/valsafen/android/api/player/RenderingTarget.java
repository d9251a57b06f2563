package com.valsafen.android.api.player;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * The view the content is drawn into.
 */
public enum RenderingTarget {
    SURFACE_VIEW,
    TEXTURE_VIEW
}
