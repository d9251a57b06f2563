package com.valsafen.android.api.event.ads;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.NamedEventType;

public final class AdsEventTypes {
    public static final EventType<AdBeginEvent> AD_BEGIN = new NamedEventType<>("adbegin");
    public static final EventType<AdEndEvent> AD_END = new NamedEventType<>("adend");
    public static final EventType<AdBreakBeginEvent> AD_BREAK_BEGIN = new NamedEventType<>("adbreakbegin");
    public static final EventType<AdBreakEndEvent> AD_BREAK_END = new NamedEventType<>("adbreakend");
    public static final EventType<AdErrorEvent> AD_ERROR = new NamedEventType<>("aderror");

    private AdsEventTypes() {
    }
}
