/*
 * Event of type DRMOFFLINESESSIONEVENT that carries the key UUIDs of an offline DRM session and a
 * caching error.
 */
package com.valsafen.mediacodec.event;

import androidx.annotation.Nullable;

import com.valsafen.android.api.cache.CachingTaskError;

import java.util.List;
import java.util.UUID;

public class DrmOfflineSessionEvent extends Event<DrmOfflineSessionEvent> {

    /**
     * Either field may be null, so listeners must check both before use.
     */
    @Nullable
    public final List<UUID> keys;
    @Nullable
    public final CachingTaskError error;

    public DrmOfflineSessionEvent(@Nullable List<UUID> keys, @Nullable CachingTaskError error) {
        super(MediaControllerEventTypes.DRMOFFLINESESSIONEVENT);
        this.keys = keys;
        this.error = error;
    }
}
