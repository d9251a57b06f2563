package com.valsafen.android.api.event.player;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventType;

/**
 * The player event types. Each constant is one object, so dispatchers can key listeners on it.
 */
public final class PlayerEventTypes {

    public static final EventType<PlayEvent> PLAY = new Type<>("play");
    public static final EventType<PlayingEvent> PLAYING = new Type<>("playing");
    public static final EventType<PauseEvent> PAUSE = new Type<>("pause");
    public static final EventType<TimeUpdateEvent> TIMEUPDATE = new Type<>("timeupdate");
    public static final EventType<SeekingEvent> SEEKING = new Type<>("seeking");
    public static final EventType<SeekedEvent> SEEKED = new Type<>("seeked");
    public static final EventType<EndedEvent> ENDED = new Type<>("ended");
    public static final EventType<VolumeChangeEvent> VOLUMECHANGE = new Type<>("volumechange");
    public static final EventType<ErrorEvent> ERROR = new Type<>("error");
    public static final EventType<WaitingEvent> WAITING = new Type<>("waiting");
    public static final EventType<DurationChangeEvent> DURATIONCHANGE = new Type<>("durationchange");
    public static final EventType<SourceChangeEvent> SOURCECHANGE = new Type<>("sourcechange");
    public static final EventType<LoadStartEvent> LOADSTART = new Type<>("loadstart");
    public static final EventType<LoadedDataEvent> LOADEDDATA = new Type<>("loadeddata");
    public static final EventType<LoadedMetadataEvent> LOADEDMETADATA = new Type<>("loadedmetadata");
    public static final EventType<PresentationModeChange> PRESENTATIONMODECHANGE = new Type<>("presentationmodechange");
    public static final EventType<CanPlayEvent> CANPLAY = new Type<>("canplay");
    public static final EventType<CanPlayThroughEvent> CANPLAYTHROUGH = new Type<>("canplaythrough");
    public static final EventType<ContentProtectionErrorEvent> CONTENTPROTECTIONERROR = new Type<>("contentprotectionerror");
    public static final EventType<ContentProtectionSuccessEvent> CONTENTPROTECTIONSUCCESS = new Type<>("contentprotectionsuccess");
    public static final EventType<DestroyEvent> DESTROY = new Type<>("destroy");
    public static final EventType<MediaEncryptedEvent> ENCRYPTED = new Type<>("encrypted");
    public static final EventType<NoSupportedRepresentationFoundEvent> NOSUPPORTEDREPRESENTATIONFOUND = new Type<>("nosupportedrepresentationfound");
    public static final EventType<ProgressEvent> PROGRESS = new Type<>("progress");
    public static final EventType<RateChangeEvent> RATECHANGE = new Type<>("ratechange");
    public static final EventType<ReadyStateChangeEvent> READYSTATECHANGE = new Type<>("readystatechange");
    public static final EventType<ResizeEvent> RESIZE = new Type<>("resize");
    public static final EventType<SegmentNotFoundEvent> SEGMENTNOTFOUND = new Type<>("segmentnotfound");

    private PlayerEventTypes() {
    }

    private static final class Type<E extends PlayerEvent<E>> implements EventType<E> {
        private final String name;

        Type(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
