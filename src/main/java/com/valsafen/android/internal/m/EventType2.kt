/*
 * Event kinds, with the numeric id written into serialized events.
 */
package com.valsafen.android.internal.m

internal enum class EventType2(val id: Int) {
    NEW_IMPRESSION(1),
    VALSAFEN_ERROR(4),
    VALSAFEN_INVALID_LICENSE(5),
}
