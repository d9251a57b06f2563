/*
 * Holds the DRM parameters of one asset: a mode, a default key id, a list of key UUIDs, PSSH box
 * buffers, and IV and block settings. All state is plain mutable fields. Getters return the stored
 * list and array objects themselves, so a caller's edits change this object.
 */
package com.valsafen.mediacodec.drm.widevine;

import com.valsafen.ext.org.mp4parser.tools.UUIDConverter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Container for DRM related data per asset
 */
public class DrmInfo {

    private int drmMode;
    private List<ByteBuffer> psshBoxesData = new ArrayList<>();
    /**
     * Starts as 16 zero bytes until setDrmKeyId replaces the array.
     */
    private byte[] drmKeyId = new byte[16];
    private List<UUID> keyIds = new ArrayList<>();
    /**
     * -1 means no default IV size has been set.
     */
    private int defaultIvSize = -1;
    public int perSampleIvSize;
    public byte[] constIv;
    public int skipBlock;
    public int encrBlock;

    @Override
    public String toString() {
        String s = "";
        // The default key id is rendered through UUIDConverter, and each key follows as " key:
        // <uuid>".
        s += "default: " + UUIDConverter.convert(this.drmKeyId) + " mode: " + this.drmMode;
        for (UUID k : this.keyIds) {
            s += " key: " + k;
        }
        return s;
    }

    public void addKeyIds(List<UUID> keyIds) {
        this.keyIds.addAll(keyIds);
    }

    public void addPsshBoxesData(ByteBuffer psshData) {
        this.psshBoxesData.add(psshData);
    }

    public int getDefaultIvSize() {
        return defaultIvSize;
    }

    public byte[] getDrmKeyId() {
        return drmKeyId;
    }

    public int getDrmMode() {
        return drmMode;
    }

    public List<UUID> getKeyIds() {
        return keyIds;
    }

    public List<ByteBuffer> getPsshBoxesData() {
        return psshBoxesData;
    }

    /**
     * Depends only on the PSSH list; key ids and mode are ignored.
     */
    public boolean isEmpty() {
        return psshBoxesData.isEmpty();
    }

    /**
     * A constant IV is used when the DRM mode is 2 and there is no per-sample IV.
     */
    public boolean useConstantIv() {
        return drmMode == 2 && perSampleIvSize == 0;
    }

    public void setDefaultIvSize(int defaultIvSize) {
        this.defaultIvSize = defaultIvSize;
    }

    public void setDrmKeyId(byte[] drmKeyId) {
        this.drmKeyId = drmKeyId;
    }

    public void setDrmMode(int drmMode) {
        this.drmMode = drmMode;
    }

    public void setKeyIds(List<UUID> keyIds) {
        this.keyIds = keyIds;
    }

    public void setPsshBoxesData(List<ByteBuffer> psshBoxes) {
        psshBoxesData = psshBoxes;
    }

}
