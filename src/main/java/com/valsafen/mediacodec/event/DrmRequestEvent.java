/*
 * Event of type DRMREQUESTEVENT that carries the non-null DrmInfo of an asset to its listeners.
 */
package com.valsafen.mediacodec.event;

import androidx.annotation.NonNull;

import com.valsafen.mediacodec.drm.widevine.DrmInfo;

public class DrmRequestEvent extends Event<DrmRequestEvent> {

    @NonNull
    public final DrmInfo drmInfo;

    public DrmRequestEvent(@NonNull DrmInfo drmInfo) {
        super(MediaControllerEventTypes.DRMREQUESTEVENT);
        this.drmInfo = drmInfo;
    }
}
