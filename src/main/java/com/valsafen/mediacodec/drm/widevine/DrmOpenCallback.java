/*
 * Reports the outcome of opening a DRM session: success receives the session, failure receives a
 * message.
 */
package com.valsafen.mediacodec.drm.widevine;

import com.valsafen.android.internal.drm2.DefaultMediaDrmSession;

public interface DrmOpenCallback {

    void success(DefaultMediaDrmSession drmSession);

    void failure(String msg);
}
