/*
 * Translates uppercase IMA ad event names into the camel-case names used on the JavaScript side
 * through one static lookup.
 */
package com.valsafen.android.internal.ima2;

/**
 * Id conversion
 */
class ImaEventNameMapper {

    /**
     * Matching is exact and case-sensitive: "FIRST_QUARTILE" gives "firstQuartile", but "loaded"
     * or any unlisted name gives null, and a null argument throws NullPointerException from the
     * string switch. Several results are not plain lowercase forms, such as STARTED becoming start
     * and VOLUME_MUTED becoming mute.
     */
    public static String toJsEventName(String imaEventName) {
        switch (imaEventName) {
            case "LOADED": return "loaded";
            case "STARTED": return "start";
            case "FIRST_QUARTILE": return "firstQuartile";
            case "MIDPOINT": return "midpoint";
            case "THIRD_QUARTILE": return "thirdQuartile";
            case "COMPLETED": return "complete";
            case "ALL_ADS_COMPLETED": return "allAdsCompleted";
            case "CLICKED": return "click";
            case "PAUSED": return "pause";
            case "RESUMED": return "resume";
            case "SKIPPED": return "skip";
            case "SKIPPABLE_STATE_CHANGED": return "skippableStateChanged";
            case "LOG": return "log";
            case "AD_BREAK_READY": return "adBreakReady";
            case "AD_PROGRESS": return "adProgress";
            case "AD_BUFFERING": return "adBuffering";
            case "AD_CAN_PLAY": return "adCanPlay";
            case "CONTENT_PAUSE_REQUESTED": return "contentPauseRequested";
            case "CONTENT_RESUME_REQUESTED": return "contentResumeRequested";
            case "DURATION_CHANGE": return "durationChange";
            case "VOLUME_CHANGED": return "volumeChange";
            case "VOLUME_MUTED": return "mute";
            default:
                return null;
        }
    }

}
