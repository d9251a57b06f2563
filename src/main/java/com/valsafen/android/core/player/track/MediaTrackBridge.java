package com.valsafen.android.core.player.track;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Bridge view of one media track and its qualities; quality changes come back through
 * EventsListener.
 */
public interface MediaTrackBridge {

    int getUid();

    String getId();

    /**
     * Gets the kind.
     *
     * @return The kind.
     */
    String getKind();

    /**
     * Gets the label.
     *
     * @return The label.
     */
    String getLabel();

    /**
     * Gets the language.
     *
     * @return The language.
     */
    String getLanguage();

    /**
     * Gets enabled.
     *
     * @return A boolean indicating the enabled status
     */
    boolean getEnabled();

    /**
     * Sets enabled
     *
     * @param enabled The new enabled status.
     */
    void setEnabled(boolean enabled);

    List<QualityBridge> getQualities();

    /**
     * Null while no quality is active.
     */
    @Nullable
    QualityBridge getActiveQuality();

    /**
     * Gets the target quality for this track.
     *
     * @return The target qualities.
     */
    List<QualityBridge> getTargetQuality();

    /**
     * Set the target quality of the track.
     *
     * @param targetQuality The target quality.
     */
    void setTargetQuality(QualityBridge targetQuality);

    /**
     * Set the target qualities of the track.
     *
     * @param targetQuality The target qualities.
     */
    void setTargetQualities(List<QualityBridge> targetQuality);

    /**
     * Reverses setTargetQuality and setTargetQualities.
     */
    void clearTargetQuality();

    void setEventsListener(EventsListener listener);

    /**
     * onTargetQualityChange takes a list because a target can hold several qualities.
     */
    interface EventsListener {
        void onActiveQualityChange(QualityBridge quality);

        void onTargetQualityChange(List<QualityBridge> quality);

        void onQualityUnavailable(QualityBridge quality);
    }
}
