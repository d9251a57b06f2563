package com.valsafen.mediacodec.bridge;

import com.valsafen.android.core.player.Callback;
import com.valsafen.android.internal.drm2.DefaultMediaDrmSession;

/**
 * Bridge through which the media layer opens DRM sessions and creates offline ones from a stored
 * keySetId.
 */
public interface DrmController {

    /**
     * Open a DRM session for the given mime type.
     *
     * @param mediaType mime type for which a DRM session is required
     * @param onCompleted callback to be invoked when the session is ready
     * @return DefaultMediaDrmSession
     */
    DefaultMediaDrmSession openSession(String mediaType, Callback<DrmSession> onCompleted);

    /**
     * Create an offline DRM session with a specific keySetId.
     *
     * @param keySetId DRM keyset id for the session
     * @return whether the session creation was successful.
     */
    boolean createDrmOfflineSession(byte[] keySetId);

    void setCreatingOfflineLicense();
}
