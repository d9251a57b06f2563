/*
 * Parses one complete pssh box held in a byte array into a PsshInfo, returning null when any
 * declared size or field fails to match. Fields are read in order: size, type, a version-and-flags
 * word, a 16-byte system UUID, then for version 1 a key ID count followed by that many 16-byte
 * IDs, and finally the data size and the data, which must end exactly at the end of the array.
 */
package com.valsafen.android.internal.drm4;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.UUID;

public class PsshParser {

    private static final int PSSH_TYPE = Util.getIntegerCodeForString("pssh");
    private static final int HEADER_SIZE = 12;
    private static final int KEY_ID_SIZE = 16;

    public static PsshInfo parse(byte[] data) {
        ParsableByteArray box = new ParsableByteArray(data);
        // The minimum is 32 bytes: the 12-byte size, type and version header, plus the 16-byte
        // UUID and the 4-byte data size.
        if (box.limit() < HEADER_SIZE + 20) {
            return null;
        }
        box.setPosition(0);

        int boxSize = box.readInt();
        if (boxSize != box.bytesLeft() + 4) {
            // The declared box size must match the data length.
            return null;
        }

        int boxType = box.readInt();
        if (boxType != PSSH_TYPE) {
            // Not a pssh box.
            return null;
        }

        int ver = box.readInt();
        int version = extractVersion(ver);
        if (version > 1) {
            // Only versions 0 and 1 are supported.
            return null;
        }

        UUID uuid = new UUID(box.readLong(), box.readLong());

        ArrayList<KeyId> keyIds = null;
        if (version == 1) {
            int keys = box.readUnsignedIntToInt();
            // Widening to long stops a huge count from overflowing. For example, 3 keys need 48
            // bytes plus 4 for the data size.
            if ((long) keys * KEY_ID_SIZE + 4 > box.bytesLeft()) {
                // The key IDs and the data size must fit in the remaining data.
                return null;
            }
            keyIds = new ArrayList<>(keys);
            for (int j = 0; j < keys; j++) {
                byte[] keyId = new byte[KEY_ID_SIZE];
                box.readBytes(keyId, 0, KEY_ID_SIZE);
                keyIds.add(new KeyId(keyId));
            }
        }

        int expectedBoxSize = box.readUnsignedIntToInt();
        if (expectedBoxSize != box.bytesLeft()) {
            // Sanity check.
            return null;
        }
        byte[] ptssPayload = new byte[expectedBoxSize];
        box.readBytes(ptssPayload, 0, expectedBoxSize);

        return new PsshInfo(uuid, version, keyIds, ptssPayload);
    }

    private static int extractVersion(int fullAtom) {
        // The top byte of the full-box word is the version; the low 24 bits hold flags and are
        // ignored.
        return (fullAtom >> 24) & 0xFF;
    }
}
