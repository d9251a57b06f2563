/*
 * Stores a sparse switch as an array of keys, a default label and an array of case labels. Both
 * arrays are stored and returned by reference, not copied.
 */
package com.valsafen.android.internal.dex;

import com.valsafen.android.internal.bytecode.Label;

import org.ow2.asmdex.structureReader.ISwitchCase;

public class SparseSwitch implements ISwitchCase {
    /**
     * Each key is expected to pair with the case label at the same index.
     */
    private int[] keys;

    public int[] getKeys() {
        return keys;
    }

    public void setKeys(int[] keys) {
        this.keys = keys;
    }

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
        this.switchLabels = labels;
    }
    private Label defaultLabel;
    private Label[] switchLabels;
}
