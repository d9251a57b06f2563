package com.valsafen.mediacodec.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.os.Build;
import android.util.Base64;

import com.valsafen.android.internal.drm2.DrmUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Persists offline DRM data in private shared preferences with two kinds of entry. One maps a
 * session UUID string to a Base64 key set id. The other maps a task id to the set of its session
 * UUID strings.
 */
public class DrmOfflineSessionStorage {
    private static final String THEO_DRM_OFFLINE_STORAGE = "theo_drm_offline_storage";
    private static DrmOfflineSessionStorage     instance;

    private final        SharedPreferences sharedPreferences;

    private DrmOfflineSessionStorage(Context context) {
        sharedPreferences = context.getSharedPreferences(THEO_DRM_OFFLINE_STORAGE, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call with a non-null context creates the instance and later calls are
     * ignored. Until then, getInstance returns null.
     */
    public static void createInstance(Context context) {
        if (context != null && instance == null) {
            instance = new DrmOfflineSessionStorage(context);
        }
    }

    /**
     * Remove the offline license stored for this session from the given {@link MediaDrm},
     * allowing it to be replaced by another drm session.
     *
     * @param uuid UUID of the session
     * @param mediaDrm {@link MediaDrm} instance.
     */
    private void removeSessionData(UUID uuid, MediaDrm mediaDrm) {
        // Offline licenses can only be removed from android 10 onward
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || mediaDrm == null) {
            return;
        }

        byte[] keySetId = getOfflineKeySetId(uuid);

        if (keySetId != null) {
            mediaDrm.removeOfflineLicense(keySetId);
        }
    }

    /**
     * Retrieve Offline Key Set ID for the specified uuid
     *
     * @param uuid of the stream
     * @return keySetId of the object
     */
    public byte[] getOfflineKeySetId(UUID uuid) {
        // The empty default means a missing entry and a stored empty string both read as null.
        String encodedKeySetId = sharedPreferences.getString(encodeKey(uuid), "");

        if (encodedKeySetId.equals("")) {
            return null;
        }

        return decodeKeySetId(encodedKeySetId);
    }

    /**
     * Removes DRM data associated with the taskId.
     *
     * @param taskId id under which the DRM data of the task was saved.
     */
    public void removeTaskDrmData(String taskId) {
        if (!hasDrmInfo(taskId)) {
            return;
        }

        // Delete any sessions associated with the task
        MediaDrm mediaDrm = getMediaDrm();
        // The set returned by getStringSet is only iterated, never modified.
        Set<String> savedSessionKeys = sharedPreferences.getStringSet(taskId, new HashSet<>());
        SharedPreferences.Editor editor = sharedPreferences.edit();

        for (String key : savedSessionKeys) {
            // Remove offline key from android Q onward
            try {
                removeSessionData(decodeKey(key), mediaDrm);
            } catch (IllegalArgumentException ignored) {
                // Sessions may share one key set id, which is then already removed.
            }

            // Only delete entry containing the key set id
            editor.remove(key);
        }

        // This entry only contains the mapping between the task and the known keySetUUIDs
        editor.remove(taskId);

        // apply writes to disk asynchronously, but reads on this instance see the change at once.
        editor.apply();

        // The MediaDrm created above belongs to this method and is released after all removals.
        if (mediaDrm != null) {
            mediaDrm.release();
        }
    }

    /**
     * Points every session UUID at the same key set id. The caller keeps ownership of mediaDrm and
     * must release it.
     */
    public void saveSessions(List<UUID> sessionUUIDs, byte[] keySetId, MediaDrm mediaDrm) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();

        for (UUID uuid : sessionUUIDs) {
            // Delete the old session data from android Q onward
            removeSessionData(uuid, mediaDrm);

            editor.putString(encodeKey(uuid), encodeKeySetId(keySetId));
        }

        editor.apply();
    }

    public void saveTaskDrmData(String taskId, List<UUID> keySetUUIDs) {
        HashSet<String> uuids = new HashSet<>();

        for(UUID key : keySetUUIDs) {
            uuids.add(encodeKey(key));
        }

        SharedPreferences.Editor editor = this.sharedPreferences.edit();

        // Replaces any earlier set stored for the task. Duplicate UUIDs in the list collapse into
        // one entry.
        editor.putStringSet(taskId, uuids);
        editor.apply();
    }

    private UUID decodeKey(String key) {
        return UUID.fromString(key);
    }

    private byte[] decodeKeySetId(String encodedKeySetId) {
        // Uses NO_WRAP, like encodeKeySetId, so stored strings decode back to identical bytes.
        return Base64.decode(encodedKeySetId, Base64.NO_WRAP);
    }

    private String encodeKey(UUID key) {
        return key.toString();
    }

    private String encodeKeySetId(byte[] keySetId) {
        return Base64.encodeToString(keySetId, Base64.NO_WRAP);
    }

    public static DrmOfflineSessionStorage getInstance() {
        return instance;
    }

    /**
     * Create a new MediaDrm instance
     *
     * @return {@link MediaDrm} instance or null if not available
     */
    private MediaDrm getMediaDrm() {
        // Any construction failure yields null. Callers then skip license removal but still clear
        // the preference entries.
        try {
            return new MediaDrm(DrmUtils.DRM_UUID);
        } catch (Exception ignored) {}

        return null;
    }

    public boolean hasDrmInfo(String taskId) {
        return sharedPreferences.contains(taskId);
    }
}
