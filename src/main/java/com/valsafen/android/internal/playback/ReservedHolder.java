/*
 * Empty final class with no members, state or behaviour.
 */
package com.valsafen.android.internal.playback;

public final class ReservedHolder {}
