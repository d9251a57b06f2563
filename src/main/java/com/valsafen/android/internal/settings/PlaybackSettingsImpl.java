/*
 * Forwards playback settings to static state in DecoderSelector.WorkaroundManager and
 * AVSynchronizer. The instance holds no fields, so any change affects every user of those classes.
 */
package com.valsafen.android.internal.settings;

import androidx.annotation.Nullable;

import com.valsafen.android.api.settings.DecoderSelectionHelper;
import com.valsafen.android.api.settings.DecoderType;
import com.valsafen.android.api.settings.PlaybackSettings;
import com.valsafen.mediacodec.playerext.AVSynchronizer;
import com.valsafen.mediacodec.playerext.DecoderSelector;

public class PlaybackSettingsImpl implements PlaybackSettings {
    @Override
    @Nullable
    public String getDecoderName(DecoderType decoderType, String mimetype, boolean encrypted) {
        return DecoderSelector.WorkaroundManager.getDecoderName(decoderType, mimetype, encrypted);
    }

    @Override
    public void setDecoderSelectionHelper(DecoderSelectionHelper decoderSelectionHelper) {
        // This replaces a static field, so the helper set last is the one decoder-name lookups
        // use.
        DecoderSelector.WorkaroundManager.decoderSelectionHelper = decoderSelectionHelper;
    }

    @Override
    public void useFastStartup(boolean useFastStartup) {
        // The flag goes directly to AVSynchronizer and is not kept here.
        AVSynchronizer.setStartingSeekFlag(useFastStartup);
    }
}
