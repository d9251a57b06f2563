package com.valsafen.android.api.fullscreen;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that shows a player in full screen; {@link FullScreenManager#setFullscreenActivity}
 * chooses its class.
 */
public class FullScreenActivity extends AppCompatActivity {
}
