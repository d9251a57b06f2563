// Player SDK event types as the native-core player implements them (internal/playerevents/*):
// interfaces over PlayerEvent. The classes of the same names in this folder (*.java) belong to the
// WebView generation of the SDK and stay out of the build.
@file:JvmName("PlayerEventInterfaces")

package com.valsafen.android.api.event.player

import com.valsafen.android.api.error.ContentProtectionException
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.source.SourceDescription
import java.util.Date

/**
 * Each interface passes itself as PlayerEvent's type argument, so getType() yields an EventType of
 * that exact interface, and each val becomes a Java getter such as getCurrentTime().
 */
interface CanPlayEvent : PlayerEvent<CanPlayEvent> { val currentTime: Double }
interface CanPlayThroughEvent : PlayerEvent<CanPlayThroughEvent> { val currentTime: Double }
/**
 * The exception is nullable here, so listeners must handle a content protection error with no
 * exception object, while ErrorEvent below always carries one.
 */
interface ContentProtectionErrorEvent : PlayerEvent<ContentProtectionErrorEvent> { val errorObject: ContentProtectionException? }
interface ContentProtectionSuccessEvent : PlayerEvent<ContentProtectionSuccessEvent> { val mediaTrackType: String }
/**
 * Carries no data of its own, so listeners get only the type and date from Event.
 */
interface DestroyEvent : PlayerEvent<DestroyEvent>
/**
 * The duration is nullable, so listeners must check for null before using it as a number.
 */
interface DurationChangeEvent : PlayerEvent<DurationChangeEvent> { val duration: Double? }
interface EndedEvent : PlayerEvent<EndedEvent> { val currentTime: Double }
interface ErrorEvent : PlayerEvent<ErrorEvent> { val errorObject: ValsaFenException }
interface LoadStartEvent : PlayerEvent<LoadStartEvent>
/**
 * Unlike most events here, currentTime is a nullable String rather than a Double, as in
 * WaitingEvent, so it cannot be compared directly with other events' times.
 */
interface LoadedDataEvent : PlayerEvent<LoadedDataEvent> { val currentTime: String? }
interface LoadedMetadataEvent : PlayerEvent<LoadedMetadataEvent> { val currentTime: Double }
interface MediaEncryptedEvent : PlayerEvent<MediaEncryptedEvent> { val currentTime: Double; val initData: String?; val initDataType: String? }
interface NoSupportedRepresentationFoundEvent : PlayerEvent<NoSupportedRepresentationFoundEvent>
interface PauseEvent : PlayerEvent<PauseEvent> { val currentTime: Double }
interface PlayEvent : PlayerEvent<PlayEvent> { val currentTime: Double }
interface PlayingEvent : PlayerEvent<PlayingEvent> { val currentTime: Double }
interface ProgressEvent : PlayerEvent<ProgressEvent> { val currentTime: Double }
interface RateChangeEvent : PlayerEvent<RateChangeEvent> { val currentTime: Double; val playbackRate: Double }
/**
 * readyState may be null even though currentTime is always present.
 */
interface ReadyStateChangeEvent : PlayerEvent<ReadyStateChangeEvent> { val currentTime: Double; val readyState: ReadyState? }
interface SeekedEvent : PlayerEvent<SeekedEvent> { val currentTime: Double }
interface SeekingEvent : PlayerEvent<SeekingEvent> { val currentTime: Double }
/**
 * The error text, retry count and segment start time are all non-null, so listeners can read them
 * without checks.
 */
interface SegmentNotFoundEvent : PlayerEvent<SegmentNotFoundEvent> { val error: String; val retryCount: Int; val segmentStartTime: Double }
interface SourceChangeEvent : PlayerEvent<SourceChangeEvent> { val source: SourceDescription? }
/**
 * Only currentTime is sure to be present; the program date-time may be null.
 */
interface TimeUpdateEvent : PlayerEvent<TimeUpdateEvent> { val currentTime: Double; val currentProgramDateTime: Date? }
interface VolumeChangeEvent : PlayerEvent<VolumeChangeEvent> { val currentTime: Double; val volume: Double }
interface WaitingEvent : PlayerEvent<WaitingEvent> { val currentTime: String? }
