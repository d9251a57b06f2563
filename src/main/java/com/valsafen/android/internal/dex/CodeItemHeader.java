/*
 * Reads eight int values from a DEX reader at a given offset when it is built, and exposes them
 * through getters. It leaves the reader at the position it had before, so a caller reading the
 * stream in sequence is not disturbed.
 */
package com.valsafen.android.internal.dex;

import org.ow2.asmdex.lowLevelUtils.IDalvikValueReader;

public class CodeItemHeader {
    public CodeItemHeader(IDalvikValueReader reader, int indexOfItem, int offset) {
        // The current position is saved so it can be restored after the header values are read.
        int pos = reader.getPos();
        // read eight consecutive values at offset, then restore the reader position
        reader.seek(offset);
        // The assignment order must match the order of the values in the stream, because each
        // uint() call moves the reader forward.
        this.registersSize = reader.uint();
        this.insSize = reader.uint();
        this.outsSize = reader.uint();
        this.triesSize = reader.uint();
        this.debugInfoOffset = reader.uint();
        this.insnsSize = reader.uint();
        this.methodIdsSize = reader.uint();
        this.classDefsSize = reader.uint();
        reader.seek(pos);
    }

    public int getInsSize() {
        return insSize;
    }

    public int getInsnsSize() {
        return insnsSize;
    }

    public int getMethodIdsSize() {
        return methodIdsSize;
    }

    public int getRegistersSize() {
        return registersSize;
    }

    public int getTriesSize() {
        return triesSize;
    }

    public int getDebugInfoOffset() {
        return debugInfoOffset;
    }

    public int getClassDefsSize() {
        return classDefsSize;
    }

    public int getOutsSize() {
        return outsSize;
    }

    private int registersSize;
    private int insSize;
    private int outsSize;
    private int triesSize;
    private int debugInfoOffset;
    private int insnsSize;
    private int methodIdsSize;
    private int classDefsSize;
}
