package com.valsafen.android.api.event.track.mediatrack.quality;

// Player SDK public API type, absent from the tree; written with only the members its callers use.


public interface QualityUpdateEvent extends QualityEvent<QualityUpdateEvent> {
}
