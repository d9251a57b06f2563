/*
 * Builds add-track events for the audio track list by two routes. FACTORY turns a JSON event
 * payload from the web view into a new audio track object tied to the receiving list. create wraps
 * a track already held on the Java side and stamps it with the current time. Both routes end in
 * the private constructor, which hands type, timestamp and track to AbstractTrackListEvent.
 */
package com.valsafen.android.internal.audiotracklist;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.audio.list.AddTrackEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.list.AudioTrackListEventTypes;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.textutil.Strings;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.track2.AudioTrack2;
import com.valsafen.android.internal.track2.AudioTrackFactory;
import com.valsafen.android.internal.track2.MediaTrackBase;
import com.valsafen.android.internal.tracklist.event.AbstractTrackListEvent;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Represents an event indicating that a new audio track has been added to the list of available audio tracks in the
 * player.
 */
public class AudioAddTrackEvent extends AbstractTrackListEvent<AddTrackEvent, MediaTrack<AudioQuality>> implements AddTrackEvent {

    /**
     * Unlike the remove and change factories, this one does not look a track up by uid in
     * trackList; it builds a fresh track from the payload.
     */
    public static final EventFactory<AddTrackEvent, TrackListImpl<MediaTrackBase<AudioQuality>>> FACTORY =
            new EventFactory<AddTrackEvent, TrackListImpl<MediaTrackBase<AudioQuality>>>() {

                @Override
                public AddTrackEvent createEvent(WebViewScripts webViewScripts,
                                                 JsEventType<AddTrackEvent, TrackListImpl<MediaTrackBase<AudioQuality>>> eventType,
                                                 JSONObject json,
                                                 TrackListImpl<MediaTrackBase<AudioQuality>> trackList) {
                    // The track factory gets the payload inside ExceptionPrintingJSONObject, while
                    // the event date on the return line is still read from the raw json.
                    ExceptionPrintingJSONObject exceptionJson = new ExceptionPrintingJSONObject(json);
                    // The new track is given the list's own player event dispatcher and the list
                    // itself, binding it to this trackList rather than to any other.
                    AudioTrack2 track = AudioTrackFactory.createAudioTrack(
                            webViewScripts,
                            trackList.getPlayerEventDispatcher(),
                            trackList,
                            exceptionJson);
                    // The timestamp comes from the payload through DateUtil, not from the device
                    // clock as in create.
                    return new AudioAddTrackEvent(eventType, DateUtil.extractEventDate(json), track);
                }
            };

    @Override
    public String toString() {
        // Produces text shaped like "audio.list.AddTrackEvent{ " + the parent's text + " }".
        return Strings.join(StringBuilderUtil.newStringBuilder("audio.list.AddTrackEvent{ "), super.toString(), " }");
    }

    /**
     * Private, so instances come only from FACTORY or create.
     */
    private AudioAddTrackEvent(EventType<AddTrackEvent> type, Date timeStamp, MediaTrack<AudioQuality> track) {
        super(type, timeStamp, track);
    }

    /**
     * The type is fixed to ADDTRACK, and the time is taken when this method runs, not when the
     * track was actually added.
     */
    public static AudioAddTrackEvent create(MediaTrack<AudioQuality> notifier) {
        return new AudioAddTrackEvent(AudioTrackListEventTypes.ADDTRACK, new Date(), notifier);
    }
}
