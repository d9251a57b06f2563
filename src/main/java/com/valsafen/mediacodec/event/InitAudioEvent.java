/*
 * Event of type INITAUDIO that carries the audio channel count, sample rate and the duration
 * inherited from InitEvent.
 */
package com.valsafen.mediacodec.event;

import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.playback.StringBuilderHelper;

public class InitAudioEvent extends InitEvent<InitAudioEvent> {

    private int channel_count;
    private long samplerate;

    public InitAudioEvent(int channel_count, long samplerate, long duration) {
        super(MediaControllerEventTypes.INITAUDIO, duration);
        this.channel_count = channel_count;
        this.samplerate = samplerate;
    }

    @Override
    public String toString() {
        // Builds, for example, "EventInitAudioData{channel_count=2, samplerate=48000, duration="
        // and passes the duration and closing '}' to a helper to finish the text.
        return StringBuilderHelper.appendToString(StringBuilderUtil.newStringBuilder("EventInitAudioData{channel_count=")
                .append(channel_count)
                .append(", samplerate=").append(samplerate)
                .append(", duration="), duration, '}');
    }

    public int getChannel_count() {
        return channel_count;
    }

    public long getSamplerate() {
        return samplerate;
    }
}
