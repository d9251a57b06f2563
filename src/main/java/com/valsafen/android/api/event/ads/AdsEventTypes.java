package com.valsafen.android.api.event.ads;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventType;

public final class AdsEventTypes {
    public static final EventType<AdBeginEvent> AD_BEGIN = new Type<>("adbegin");
    public static final EventType<AdEndEvent> AD_END = new Type<>("adend");
    public static final EventType<AdBreakBeginEvent> AD_BREAK_BEGIN = new Type<>("adbreakbegin");
    public static final EventType<AdBreakEndEvent> AD_BREAK_END = new Type<>("adbreakend");
    public static final EventType<AdErrorEvent> AD_ERROR = new Type<>("aderror");

    private AdsEventTypes() {
    }

    private static final class Type<E extends AdEvent<E>> implements EventType<E> {
        private final String name;

        Type(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
