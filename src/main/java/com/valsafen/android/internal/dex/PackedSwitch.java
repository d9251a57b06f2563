/*
 * Stores a packed switch as a size, a first key, a default label and an array of case labels, and
 * fills the ISwitchCase label accessors. Nothing here ties size to the length of switchLabels, so
 * callers must keep the two consistent.
 */
package com.valsafen.android.internal.dex;

import com.valsafen.android.internal.bytecode.Label;

import org.ow2.asmdex.structureReader.ISwitchCase;

public class PackedSwitch implements ISwitchCase {
    public int getSize() {
        return size;
    }

    public int getFirstKey() {
        return firstKey;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setFirstKey(int firstKey) {
        this.firstKey = firstKey;
    }

    private int size;
    private int firstKey;

    @Override
    public Label getDefaultLabel() {
        return defaultLabel;
    }

    @Override
    public Label[] getSwitchLabels() {
        return switchLabels;
    }

    @Override
    public void setDefaultLabel(Label label) {
        this.defaultLabel = label;
    }

    @Override
    public void setSwitchLabels(Label[] labels) {
        // The array is stored by reference, so any later change to it is seen through
        // getSwitchLabels.
        this.switchLabels = labels;
    }
    private Label defaultLabel;
    private Label[] switchLabels;
}
