package com.valsafen.android.api.pip;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public interface PiPManager {
    /**
     * Enters picture-in-picture the system way (PiPType.ACTIVITY).
     */
    default void enterPiP() {
        enterPiP(PiPType.ACTIVITY);
    }

    void enterPiP(PiPType pipType);

    void exitPiP();

    boolean isInPiP();
}
