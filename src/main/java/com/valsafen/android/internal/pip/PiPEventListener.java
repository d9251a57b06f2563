package com.valsafen.android.internal.pip;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

public interface PiPEventListener {
    void onEnter();

    void onExit();
}
