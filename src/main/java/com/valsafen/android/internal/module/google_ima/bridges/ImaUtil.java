/*
 * Translates IMA ad event type names, written as enum constant names, into the event names used by
 * the web layer, returning null for any name it does not list.
 */
package com.valsafen.android.internal.module.google_ima.bridges;

import androidx.annotation.Nullable;

public class ImaUtil {
    @Nullable
    public static String toWebEventType(String type) {
        // maps the android IMA event type names to the web event type names.
        switch (type) {
            // The switch matches exact, case-sensitive strings, so "loaded" yields null even
            // though ImaAdManagerBridge tests LOADED ignoring case; a null type makes the switch
            // throw NullPointerException.
            case "COMPLETED":
                return "complete";
            // Web names are not a mechanical conversion: SKIPPED becomes "skip", CLICKED "click"
            // and VOLUME_MUTED "mute", so each new entry has to be written out explicitly.
            case "SKIPPED":
                return "skip";
            case "FIRST_QUARTILE":
                return "firstQuartile";
            case "CONTENT_PAUSE_REQUESTED":
                return "contentPauseRequested";
            case "ALL_ADS_COMPLETED":
                return "allAdsCompleted";
            case "CLICKED":
                return "click";
            case "LOADED":
                return "loaded";
            case "MIDPOINT":
                return "midpoint";
            case "THIRD_QUARTILE":
                return "thirdQuartile";
            case "PAUSED":
                return "pause";
            case "STARTED":
                return "start";
            case "LOG":
                return "log";
            case "VOLUME_CHANGED":
                return "volumeChange";
            case "VOLUME_MUTED":
                return "mute";
            case "RESUMED":
                return "resume";
            case "CONTENT_RESUME_REQUESTED":
                return "contentResumeRequested";
            case "DURATION_CHANGE":
                return "durationChange";
            case "AD_BUFFERING":
                return "adBuffering";
            case "SKIPPABLE_STATE_CHANGED":
                return "skippableStateChanged";
            case "AD_PROGRESS":
                return "adProgress";
            case "AD_BREAK_READY":
                return "adBreakReady";
            // Unlisted types map to null, which ImaAdManagerBridge takes as a signal not to
            // forward the event.
            default:
                return null;
        }
    }
}
