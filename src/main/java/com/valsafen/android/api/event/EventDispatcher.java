package com.valsafen.android.api.event;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;

public interface EventDispatcher<E extends Event> {
    <T extends E> void addEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener);

    <T extends E> void removeEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener);
}
