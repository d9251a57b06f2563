package com.valsafen.android.internal.contextfilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snowplowanalytics.snowplow.tracker.InspectableEvent;
import com.valsafen.android.internal.contexts.Context2;

import java.util.List;

/**
 *  Abstract class for a custom context producer. It should produce no contexts if the result is null,
 *  or one or more contexts otherwise.
 */
public abstract class ContextProducer {
    /**
     * Generate contexts based on an {@link InspectableEvent}.
     *
     * @param event The event liable for context addition.
     * @return A list of {@link Context2}. null represents the absence of generated contexts.
     */
    @Nullable
    public abstract List<Context2> generateContexts(@NonNull InspectableEvent event);
}
