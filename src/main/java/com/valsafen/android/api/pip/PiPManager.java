package com.valsafen.android.api.pip;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public interface PiPManager {
    void enterPiP();

    void exitPiP();

    boolean isInPiP();
}
