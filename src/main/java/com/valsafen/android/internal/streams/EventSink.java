/*
 * A final subclass of AbstractEventSource that adds no members.
 */
package com.valsafen.android.internal.streams;

public final class EventSink extends AbstractEventSource {}
