/*
 * Identifies one cached file by a URI string and carries its byte length, in a form that
 * round-trips through JSON. Only reference and byteLength are serialized; Gson skips the transient
 * file, id and Uri, so after fromJson they are null and their getters rebuild them lazily from
 * reference.
 */
package com.valsafen.android.internal.playerutil;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

import java.io.File;
import java.util.UUID;

public class CacheReference {
    @NonNull
    private final String reference;

    /**
     * -1 marks a length not yet set through setByteLength.
     */
    private int byteLength = -1;

    @Nullable
    private transient File file;
    @Nullable
    private transient String cachedId;
    @Nullable
    private transient Uri uri;

    private CacheReference(File file) {
        this.file = file;
        this.uri = Uri.fromFile(this.file);
        this.reference = this.uri.toString();
    }

    private CacheReference(Uri uri) {
        this.uri = uri;
        this.reference = this.uri.toString();
    }

    private static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    @Nullable
    public static String extractIdFromUri(@Nullable Uri uri) {
        return uri.getLastPathSegment();
    }

    public static CacheReference fromJson(String json) {
        return new Gson().fromJson(json, CacheReference.class);
    }

    public static CacheReference fromUri(Uri uri) {
        return new CacheReference(uri);
    }

    /**
     * Names a new file under parentDirectory with a random UUID, so getId later returns that UUID
     * as the last path segment of the file URI. The file itself is not created here.
     */
    public static CacheReference createReference(File parentDirectory) {
        File file = new File(parentDirectory, randomUuid());
        return new CacheReference(file);
    }

    public int getByteLength() {
        return byteLength;
    }

    @NonNull
    public String getReference() {
        return reference;
    }

    public void setByteLength(int byteLength) {
        this.byteLength = byteLength;
    }

    public String toJson() {
        return ValsaFenSerializer.toJson(this);
    }

    /**
     * Null after fromUri or fromJson; it is then built from the path of the parsed URI and kept
     * for later calls.
     */
    public File getFile() {
        if (this.file == null) {
            this.file = new File(getUri().getPath());
        }
        return this.file;
    }

    public String getId() {
        if (this.cachedId == null) {
            this.cachedId = extractIdFromUri(getUri());
        }

        return this.cachedId;
    }

    public Uri getUri() {
        if (this.uri == null) {
            this.uri = Uri.parse(this.reference);
        }
        return this.uri;
    }
}
