// Text track list events as interfaces over TrackListEvent. The classes of the same names in this
// folder (*.java) belong to the WebView generation of the SDK and stay out of the build.
@file:JvmName("TextTrackListEvents")

package com.valsafen.android.api.event.track.texttrack.list

import com.valsafen.android.api.event.track.tracklist.TrackListEvent
import com.valsafen.android.api.player.track.texttrack.TextTrack

interface TrackListChangeEvent : TrackListEvent<TrackListChangeEvent, TextTrack>

interface AddTrackEvent : TrackListEvent<AddTrackEvent, TextTrack>

interface RemoveTrackEvent : TrackListEvent<RemoveTrackEvent, TextTrack>
