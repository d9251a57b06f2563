/*
 * Holds one shared EventType constant for each player event, each a NamedEventType built from the
 * event's lowercase name. Listeners are added and removed by passing these constants to an
 * EventDispatcher, whose type argument ties each listener to the matching event interface; for
 * example, PAUSE delivers PauseEvent. The private constructor keeps the class a holder of
 * constants only.
 */
package com.valsafen.android.api.event.player;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.NamedEventType;

/**
 * The player event types. Each constant is one object, so dispatchers can key listeners on it.
 */
public final class PlayerEventTypes {

    /**
     * Names are lowercase with no separators; for example, TIMEUPDATE is timeupdate, and each
     * constant name is its event name in capitals.
     */
    public static final EventType<PlayEvent> PLAY = new NamedEventType<>("play");
    public static final EventType<PlayingEvent> PLAYING = new NamedEventType<>("playing");
    public static final EventType<PauseEvent> PAUSE = new NamedEventType<>("pause");
    public static final EventType<TimeUpdateEvent> TIMEUPDATE = new NamedEventType<>("timeupdate");
    public static final EventType<SeekingEvent> SEEKING = new NamedEventType<>("seeking");
    public static final EventType<SeekedEvent> SEEKED = new NamedEventType<>("seeked");
    public static final EventType<EndedEvent> ENDED = new NamedEventType<>("ended");
    public static final EventType<VolumeChangeEvent> VOLUMECHANGE = new NamedEventType<>("volumechange");
    public static final EventType<ErrorEvent> ERROR = new NamedEventType<>("error");
    public static final EventType<WaitingEvent> WAITING = new NamedEventType<>("waiting");
    /**
     * DURATIONCHANGE listeners may receive a null duration, as DurationChangeEvent allows.
     */
    public static final EventType<DurationChangeEvent> DURATIONCHANGE = new NamedEventType<>("durationchange");
    public static final EventType<SourceChangeEvent> SOURCECHANGE = new NamedEventType<>("sourcechange");
    public static final EventType<LoadStartEvent> LOADSTART = new NamedEventType<>("loadstart");
    public static final EventType<LoadedDataEvent> LOADEDDATA = new NamedEventType<>("loadeddata");
    public static final EventType<LoadedMetadataEvent> LOADEDMETADATA = new NamedEventType<>("loadedmetadata");
    /**
     * PRESENTATIONMODECHANGE and RESIZE are typed with PresentationModeChange and ResizeEvent, the
     * Java interfaces of this package, while the other constants use the Kotlin interfaces.
     */
    public static final EventType<PresentationModeChange> PRESENTATIONMODECHANGE = new NamedEventType<>("presentationmodechange");
    public static final EventType<CanPlayEvent> CANPLAY = new NamedEventType<>("canplay");
    public static final EventType<CanPlayThroughEvent> CANPLAYTHROUGH = new NamedEventType<>("canplaythrough");
    public static final EventType<ContentProtectionErrorEvent> CONTENTPROTECTIONERROR = new NamedEventType<>("contentprotectionerror");
    public static final EventType<ContentProtectionSuccessEvent> CONTENTPROTECTIONSUCCESS = new NamedEventType<>("contentprotectionsuccess");
    public static final EventType<DestroyEvent> DESTROY = new NamedEventType<>("destroy");
    /**
     * The constant and its name say encrypted, while its listeners receive MediaEncryptedEvent.
     */
    public static final EventType<MediaEncryptedEvent> ENCRYPTED = new NamedEventType<>("encrypted");
    public static final EventType<NoSupportedRepresentationFoundEvent> NOSUPPORTEDREPRESENTATIONFOUND = new NamedEventType<>("nosupportedrepresentationfound");
    public static final EventType<ProgressEvent> PROGRESS = new NamedEventType<>("progress");
    public static final EventType<RateChangeEvent> RATECHANGE = new NamedEventType<>("ratechange");
    public static final EventType<ReadyStateChangeEvent> READYSTATECHANGE = new NamedEventType<>("readystatechange");
    public static final EventType<ResizeEvent> RESIZE = new NamedEventType<>("resize");
    /**
     * SEGMENTNOTFOUND listeners receive the error text, retry count and segment start time of
     * SegmentNotFoundEvent.
     */
    public static final EventType<SegmentNotFoundEvent> SEGMENTNOTFOUND = new NamedEventType<>("segmentnotfound");

    private PlayerEventTypes() {
    }
}
