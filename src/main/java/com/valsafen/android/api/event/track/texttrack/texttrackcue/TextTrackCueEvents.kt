// Text track cue update event as an interface over TextTrackCueEvent. The class of the same name in
// this folder (UpdateEvent.java) belongs to another generation of the SDK and stays out of the build.
@file:JvmName("TextTrackCueEvents")

package com.valsafen.android.api.event.track.texttrack.texttrackcue

interface UpdateEvent : TextTrackCueEvent<UpdateEvent>
