/*
 * Owns one lazily created MediaDrm and the list of DefaultMediaDrmSession objects opened on it,
 * hands sessions to the player, and restores stored offline licenses. openSession creates the
 * MediaDrm on first use and registers this object and a key-status listener on it. It then opens a
 * session through openNewSession. On a NotProvisionedException it runs HTTP provisioning through
 * provisionDevice and delivers the retried session through the callback. Sessions are dropped from
 * the shared list by their onClose listener. dispatchRequestEvent suppresses license requests for
 * key ids already covered, and the creatingOfflineLicense flag, once set, marks later sessions and
 * adds offline-session failure events.
 */
package com.valsafen.android.internal.drm;

import android.media.MediaCryptoException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.os.Build;

import androidx.annotation.NonNull;

import com.valsafen.android.api.cache.CachingTaskError;
import com.valsafen.android.api.error.ErrorCode;
import com.valsafen.android.core.player.Callback;
import com.valsafen.android.internal.drm2.DefaultMediaDrmSession;
import com.valsafen.android.internal.drm2.DrmUtils;
import com.valsafen.android.internal.playerutil.TheoLogger;
import com.valsafen.mediacodec.bridge.DrmController;
import com.valsafen.mediacodec.bridge.DrmOfflineSessionStorage;
import com.valsafen.mediacodec.bridge.DrmSession;
import com.valsafen.mediacodec.drm.widevine.DrmHttpProvisioning;
import com.valsafen.mediacodec.drm.widevine.DrmInfo;
import com.valsafen.mediacodec.event.DrmOfflineSessionEvent;
import com.valsafen.mediacodec.event.DrmRequestEvent;
import com.valsafen.mediacodec.event.DrmRequestEventHelper;
import com.valsafen.mediacodec.event.EventDispatcher;
import com.valsafen.mediacodec.playerext.AVSynchronizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class DefaultDrmController implements DrmController, MediaDrm.OnEventListener, DrmRequestEventHelper {

    private static final String DEFAULT_TAG = "DefaultDrmController";
    private final AVSynchronizer avSynchronizer;
    private final EventDispatcher eventDispatcher;
    /**
     * Once the list holds more than this many sessions, dispatchRequestEvent closes the oldest
     * before requesting a new license.
     */
    private static final int MAX_SESSIONS = 20;
    private MediaDrm mediaDrm = null;
    private final List<DefaultMediaDrmSession> sessions = new ArrayList<>();
    /**
     * Local counter given to each new session in openNewSession; it is only incremented, never
     * reset.
     */
    private int nextSessionId = 0;
    /**
     * Most recent non-empty DRM info seen by dispatchRequestEvent, used to drop a repeated request
     * for the same key id.
     */
    private DrmInfo lastDrmInfo = null;
    /**
     * Set by setCreatingOfflineLicense and never cleared here. While true, new sessions are
     * flagged, and MediaDrm creation or provisioning failures also emit a DrmOfflineSessionEvent.
     */
    private boolean creatingOfflineLicense = false;

    public DefaultDrmController(AVSynchronizer avSynchronizer, EventDispatcher eventDispatcher) {
        this.avSynchronizer = avSynchronizer;
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public boolean createDrmOfflineSession(byte[] psshBox) {
        try {
            DrmOfflineSessionStorage drmOfflineSessionStorage = DrmOfflineSessionStorage.getInstance();
            if (drmOfflineSessionStorage == null) {
                return false;
            }

            List<UUID> uuids = DrmUtils.getUuids(DrmUtils.getPssh(psshBox));
            for (UUID psshUuid : uuids) {
                byte[] keySetId = drmOfflineSessionStorage.getOfflineKeySetId(psshUuid);
                if (keySetId == null) {
                    return false;
                }
                // With a null callback the result is seen only through the return value; null
                // means MediaDrm creation or session opening failed, or provisioning was started.
                DefaultMediaDrmSession newDRMSession = this.openSession("", null);
                if (newDRMSession == null) {
                    return false;
                }
                boolean isKeyRestored = newDRMSession.restoreKeys(uuids, keySetId);
                // On API levels below 29 isOfflineLicenseActive is always true, so a successful
                // restore alone is enough.
                if (!isKeyRestored || !isOfflineLicenseActive(keySetId)) {
                    newDRMSession.close();
                    return false;
                }
                newDRMSession.markTransferred();
            }
            return true;
        } catch (Exception e) {
            TheoLogger.logError(DEFAULT_TAG, "Exception on creating offline session: " + e);
            return false;
        }
    }

    @Override
    public synchronized void dispatchRequestEvent(DrmInfo drmInfo) {
        if (drmInfo.isEmpty()) {
            return;
        }
        if (lastDrmInfo != null) {
            for (DefaultMediaDrmSession session : sessions) {
                if (session.hasKey(drmInfo.getDrmKeyId())) {
                    lastDrmInfo = drmInfo;
                    return;
                }
            }
            if (Arrays.equals(drmInfo.getDrmKeyId(), lastDrmInfo.getDrmKeyId())) {
                lastDrmInfo = drmInfo;
                return;
            }
        }
        // With 21 or more sessions, the one at index 0, which is the earliest added, is closed
        // before the new request goes out.
        if (sessions.size() > MAX_SESSIONS) {
            sessions.get(0).close();
        }
        lastDrmInfo = drmInfo;
        this.eventDispatcher.dispatchEvent(new DrmRequestEvent(drmInfo));
    }

    @Override
    public DefaultMediaDrmSession openSession(String sessionType, Callback<DrmSession> callback) {
        TheoLogger.logInfo(DEFAULT_TAG, "openSession call. sessionType: " + sessionType);
        // The MediaDrm is built once and reused for later sessions until releaseResources sets it
        // back to null.
        if (mediaDrm == null) {
            try {
                mediaDrm = new MediaDrm(DrmUtils.DRM_UUID);
                mediaDrm.setOnEventListener(this);
                // Key status changes go to the session whose id matches; changes for ids not in
                // the list are ignored.
                mediaDrm.setOnKeyStatusChangeListener(new MediaDrm.OnKeyStatusChangeListener() {
                    @Override
                    public void onKeyStatusChange(@NonNull MediaDrm mediaDrm, @NonNull byte[] sessionId,
                                                  @NonNull List<MediaDrm.KeyStatus> keyStatusList, boolean hasNewUsableKey) {
                        DefaultMediaDrmSession session = findSessionById(sessionId);
                        if (session != null) {
                            session.updateKeyStatuses(keyStatusList);
                        }
                    }
                }, null);
            } catch (Exception e) {
                TheoLogger.logError(DEFAULT_TAG, "creating DRM session exception: " + e);
                if (callback != null) {
                    callback.onError(ErrorCode.CONTENT_PROTECTION_ERROR, "Media Drm request error");
                }
                // When an offline license is being created, the failure is also sent as an
                // offline-session event alongside the callback error.
                if (creatingOfflineLicense) {
                    this.eventDispatcher.dispatchEvent(new DrmOfflineSessionEvent(null,
                            new CachingTaskError(ErrorCode.CACHE_CONTENT_PROTECTION_ERROR, "Media Drm creation error: " + e.getMessage())));

                }
                return null;
            }
        }
        try {
            DefaultMediaDrmSession session = openNewSession();
            if (callback != null) {
                callback.onSuccess(session);
            }
            return session;
        } catch (NotProvisionedException e) {
            // Provisioning is asynchronous: the request is sent over HTTP and the session is
            // opened again in onSuccess once the response has been installed.
            provisionDevice(new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    try {
                        callback.onSuccess(openNewSession());
                    } catch (Exception e) {
                        if (creatingOfflineLicense) {
                            eventDispatcher.dispatchEvent(new DrmOfflineSessionEvent(null,
                                    new CachingTaskError(ErrorCode.CACHE_CONTENT_PROTECTION_ERROR, "Media Drm provisioning error: " + e.getMessage())));
                        }
                        callback.onError(ErrorCode.CONTENT_PROTECTION_ERROR, e.getMessage());
                    }
                }

                @Override
                public void onError(ErrorCode errorCode, String error) {
                    callback.onError(errorCode, error);
                }
            });
            return null;
        } catch (Exception e) {
            callback.onError(ErrorCode.CONTENT_PROTECTION_ERROR, e.getMessage());
            return null;
        }
    }

    /**
     * Gets a provisioning request from MediaDrm, posts it with DrmHttpProvisioning, and feeds the
     * response back through provideProvisionResponse. Success is reported with onSuccess(null);
     * HTTP failures and exceptions become onError with CONTENT_PROTECTION_ERROR. Requires mediaDrm
     * to be non-null, which openSession ensures before calling.
     */
    private void provisionDevice(Callback<Void> callback) {
        DrmHttpProvisioning.DrmHttpProvisioningListener listener = new DrmHttpProvisioning.DrmHttpProvisioningListener() {
            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    mediaDrm.provideProvisionResponse(bytes);
                    callback.onSuccess(null);
                } catch (Exception e) {
                    TheoLogger.logError(DEFAULT_TAG, "Exception on drm provisioning response providing: " + e);
                    callback.onError(ErrorCode.CONTENT_PROTECTION_ERROR, e.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                callback.onError(ErrorCode.CONTENT_PROTECTION_ERROR, errorMessage);
            }
        };
        try {
            MediaDrm.ProvisionRequest provisionRequest = mediaDrm.getProvisionRequest();
            DrmHttpProvisioning drmHttpProvisioning = new DrmHttpProvisioning(listener, provisionRequest.getDefaultUrl(), provisionRequest.getData());
            drmHttpProvisioning.start();
        } catch (Exception e) {
            TheoLogger.logError(DEFAULT_TAG, "Get drm provisioning exception: " + e);
            callback.onError(ErrorCode.CONTENT_PROTECTION_ERROR, e.getMessage());
        }
    }

    /**
     * Opens a native session and wraps it with the next local id. It registers an onClose listener
     * that removes the session from the list, then appends it. Exceptions from
     * mediaDrm.openSession propagate, so openSession can react to NotProvisionedException by
     * provisioning.
     */
    private synchronized DefaultMediaDrmSession openNewSession() throws ResourceBusyException, NotProvisionedException, MediaCryptoException {
        TheoLogger.logInfo(DEFAULT_TAG, "Opening DRM session ");
        byte[] drmSessionId = mediaDrm.openSession();

        TheoLogger.logInfo(DEFAULT_TAG, "Ending Opening DRM session Drm" +
                " session id = " + Arrays.toString(drmSessionId));
        DefaultMediaDrmSession session = new DefaultMediaDrmSession(mediaDrm, drmSessionId, nextSessionId++, avSynchronizer, eventDispatcher);
        if (creatingOfflineLicense) {
            session.setCreatingOfflineLicense();
        }
        session.addEventsListener(new DrmSession.EventsListener() {
            @Override
            public void onKeysUpdated() {
                //do nothing
            }

            @Override
            public void onMessage(String type, ByteBuffer data) {
                // do nothing
            }

            @Override
            public void onClose() {
                sessions.remove(session);
            }
        });
        sessions.add(session);
        return session;
    }

    /**
     * Searches in two passes, both skipping presentedSession. The first returns a session that
     * already holds the key. The second returns a session with no key ids loaded yet. Returns null
     * if neither pass finds one.
     */
    public synchronized DefaultMediaDrmSession findAlternativeSession(byte[] key, DefaultMediaDrmSession presentedSession) {
        for (DefaultMediaDrmSession session : sessions) {
            if (session != presentedSession && session.hasKey(key)) {
                return session;
            }
        }
        for (DefaultMediaDrmSession session : sessions) {
            if (session != presentedSession && session.hasNoKeyIds()) {
                return session;
            }
        }
        return null;
    }

    /**
     * Calls clearAndClose on every session, empties the list, then closes MediaDrm on API 28+ or
     * releases it on older levels. mediaDrm is set to null even if that throws, so the next
     * openSession builds a fresh instance.
     */
    public void releaseResources() {
        for (DefaultMediaDrmSession session : sessions) {
            session.clearAndClose();
        }
        sessions.clear();
        try {
            if (mediaDrm != null) {
                if (Build.VERSION.SDK_INT >= 28) {
                    mediaDrm.close();
                } else {
                    mediaDrm.release();
                }
                mediaDrm = null;
            }
        } catch (Exception e) {
            mediaDrm = null;
        }
    }

    /**
     * Compares by array contents with Arrays.equals, because byte arrays from MediaDrm callbacks
     * are distinct objects from the stored ids.
     */
    public synchronized DefaultMediaDrmSession findSessionById(byte[] sessionId) {
        for (DefaultMediaDrmSession session : sessions) {
            if (Arrays.equals(session.getSessionId(), sessionId)) {
                return session;
            }
        }
        return null;
    }

    /**
     * Below API 29 the offline license state cannot be queried, so the license counts as active.
     */
    private boolean isOfflineLicenseActive(byte[] keySetId) {
        return Build.VERSION.SDK_INT < 29 || mediaDrm.getOfflineLicenseState(keySetId) == MediaDrm.OFFLINE_LICENSE_STATE_USABLE;
    }

    private void logKeyStatus(UUID uuid, DefaultMediaDrmSession session) {
        Map<String, String> statusMap = mediaDrm.queryKeyStatus(session.getSessionId());
        Set<String> keys = statusMap.keySet();
        TheoLogger.logInfo(DEFAULT_TAG, "Key: " + uuid + " status: " + statusMap.get(uuid));
        for (String key : keys) {
            TheoLogger.logInfo(DEFAULT_TAG, "Key: " + key + " status: " + statusMap.get(key));
        }
    }

    /**
     * Offline license removal is only called on API 29 and above; on older levels this does
     * nothing.
     */
    public void removeLicense(MediaDrm mediaDrm, byte[] keySetId) {
        if (Build.VERSION.SDK_INT >= 29) {
            mediaDrm.removeOfflineLicense(keySetId);
        }
    }

    /**
     * Uses the controller's MediaDrm when one exists, otherwise a temporary instance. Returns
     * quietly if that instance cannot be created; below API 29 nothing happens.
     */
    public void removeOldOfflineLicenses(int numberOfLicensesToKeep) {
        if (Build.VERSION.SDK_INT >= 29) {
            MediaDrm mediaDrm = this.mediaDrm;
            if (mediaDrm == null) {
                try {
                    mediaDrm = new MediaDrm(DrmUtils.DRM_UUID);
                } catch (Exception e) {
                    return;
                }
            }
            List<byte[]> licenses = mediaDrm.getOfflineLicenseKeySetIds();
            if (licenses.size() > numberOfLicensesToKeep) {
                for (byte[] keySetId : licenses) {
                    removeLicense(mediaDrm, keySetId);
                }
            }
            // A null field means the instance was created above, so only that temporary one is
            // closed and the shared one stays open.
            if (this.mediaDrm == null) {
                mediaDrm.close();
            }
        }
    }

    @Override
    public synchronized void onEvent(MediaDrm md, byte[] sessionId, int event, int extra, byte[] data) {
        // do nothing
    }

    @Override
    public void setCreatingOfflineLicense() {
        this.creatingOfflineLicense = true;
    }
}
