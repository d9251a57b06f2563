/*
 * The SerializedName values are the lowercase names that Gson writes into the JSON in place of the
 * constant names.
 */
package com.valsafen.android.internal.playerevents2;

import com.google.gson.annotations.SerializedName;

/**
 * Types of the player events that are forwarded as JSON.
 */
public enum PlayerEventType {
    @SerializedName("error")
    ERROR,
    @SerializedName("ended")
    ENDED,
    @SerializedName("play")
    PLAY,
    @SerializedName("pause")
    PAUSE,
    @SerializedName("seeking")
    SEEKING,
    @SerializedName("seeked")
    SEEKED,
    @SerializedName("metricschange")
    METRICS_CHANGE,
    @SerializedName("durationchange")
    DURATION_CHANGE,
    @SerializedName("waiting")
    WAITING,
    @SerializedName("playing")
    PLAYING,
    @SerializedName("volumechange")
    VOLUME_CHANGE,
    @SerializedName("ratechange")
    RATECHANGE,
    @SerializedName("readystatechange")
    READYSTATE_CHANGE,
    /**
     * The nine constants from here to the end are DRM errors. PlayerStateListener maps them from
     * MediaCodec crypto error codes and sends them with the renderer name as their argument.
     */
    @SerializedName("nokey")
    NO_KEY,
    @SerializedName("keyexpired")
    KEY_EXPIRED,
    @SerializedName("sessionnotopened")
    SESSION_NOT_OPENED,
    @SerializedName("insufficientoutputprotection")
    INSUFFICIENT_OUTPUT_PROTECTION,
    @SerializedName("insufficientsecurity")
    INSUFFICIENT_SECURITY,
    @SerializedName("frametoolarge")
    FRAME_TOO_LARGE,
    @SerializedName("loststate")
    LOST_STATE,
    @SerializedName("resourcebusy")
    RESOURCE_BUSY,
    @SerializedName("unsupportedoperation")
    UNSUPPORTED_OPERATION
}
