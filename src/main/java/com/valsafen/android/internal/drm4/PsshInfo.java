/*
 * Immutable holder for the fields PsshParser extracts from a pssh box: the system UUID, the box
 * version, the optional key ID list and the trailing data payload.
 */
package com.valsafen.android.internal.drm4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.UUID;

public class PsshInfo {

    /**
     * Null for version 0 boxes, which carry no key ID list.
     */
    @Nullable
    private final ArrayList<KeyId> keyIds;

    @NonNull
    private final UUID uuid;

    private final byte[] data;

    private final int version;

    public PsshInfo(@NonNull UUID uuid, int version, @Nullable ArrayList<KeyId> keyIds, byte[] data) {
        this.uuid = uuid;
        this.version = version;
        this.keyIds = keyIds;
        this.data = data;
    }

    public ArrayList<KeyId> getKeyIds() {
        return keyIds;
    }

    public byte[] getData() {
        return data;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getVersion() {
        return version;
    }
}
