/*
 * Holds a try block's start, end and default labels plus a description string. All four are set
 * only in the constructor, and only getters follow.
 */
package com.valsafen.android.internal.dex;

import com.valsafen.android.internal.bytecode.Label;

public class TryBlock {
    public TryBlock(Label startLabel, Label endLabel, Label defaultLabel, String desc) {
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.defaultLabel = defaultLabel;
        this.description = desc;
    }
    public Label getEndLabel() {
        return endLabel;
    }

    public Label getDefaultLabel() {
        return defaultLabel;
    }

    private Label startLabel;
    private Label endLabel;
    private Label defaultLabel;

    public Label getStartLabel() {
        return startLabel;
    }

    private String description;

    public String getDescription() {
        return description;
    }
}
