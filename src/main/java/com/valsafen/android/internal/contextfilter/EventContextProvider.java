package com.valsafen.android.internal.contextfilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snowplowanalytics.snowplow.globalcontexts.ContextGenerator;
import com.snowplowanalytics.snowplow.tracker.InspectableEvent;
import com.valsafen.android.internal.contexts.Context2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Can use various kinds of providers of contexts: a static list of context or a dynamic list of
 * contexts generated on a per-event basis based on a {@link ContextProducer}.
 * <p>
 * Can use various kinds of filters for selecting which events should get contexts:
 * all conditions need to pass for events to be accepted.
 * 1) An event must match its schema to be accepted by a {@link SchemaRuleset}.
 * 2) An event must satisfy an {@link EventFilter}.
 */
public class EventContextProvider {

    /**
     * Constructs an {@link EventContextProvider} from a {@link ContextGenerator}.
     *
     * @param contextGenerator Implementation of ContextGenerator for generating and filtering contexts.
     */
    public EventContextProvider(@NonNull ContextGenerator contextGenerator) {
        // Fails fast with a NullPointerException here rather than on the first event.
        Objects.requireNonNull(contextGenerator);

        // Every event is handed to the wrapped generator, so its output becomes this provider's
        // contexts.
        this.generator = new ContextProducer() {
            @Nullable
            @Override
            public List<Context2> generateContexts(@NonNull InspectableEvent event) {
                return contextGenerator.generateContexts(event);
            }
        };
        // This constructor always installs a filter, so getContexts asks
        // contextGenerator.filterEvent before generating anything.
        this.filter = new EventFilter() {
            @Override
            public boolean accept(@NonNull InspectableEvent event) {
                return contextGenerator.filterEvent(event);
            }
        };
    }

    /**
     * Every constructor assigns a generator, either a wrapper or a checked argument.
     */
    @NonNull
    public ContextProducer generator;
    /**
     * Null means no filtering: getContexts generates contexts for every event.
     */
    @Nullable
    public EventFilter filter;


    /**
     * Constructor.
     *
     * @param contexts Contexts to attach to an event if the filter is passed.
     */

    public EventContextProvider(@NonNull List<Context2> contexts) {
        Objects.requireNonNull(contexts);

        // The same list instance is returned for every event, so later changes to the caller's
        // list show up in the attached contexts.
        this.generator = new ContextProducer() {
            @Nullable
            @Override
            public List<Context2> generateContexts(@NonNull InspectableEvent event) {
                return contexts;
            }
        };
        // With no filter, these contexts go on every event.
        this.filter = null;
    }

    /**
     * Constructor.
     *
     * @param generator a context generator based on {@link ContextProducer}.
     */
    public EventContextProvider(@NonNull ContextProducer generator) {
        // The cast picks the EventFilter overload; a bare null would be ambiguous with the
        // SchemaRuleset overload.
        this(generator, (EventFilter) null);
    }

    /**
     * Constructor.
     *
     * @param contexts Contexts to attach to an event if the filter is passed.
     * @param ruleset  Schema ruleset from which the filter is built.
     */
    public EventContextProvider(@NonNull List<Context2> contexts, @Nullable SchemaRuleset ruleset) {
        Objects.requireNonNull(contexts);

        this.generator = new ContextProducer() {
            @Nullable
            @Override
            public List<Context2> generateContexts(@NonNull InspectableEvent event) {
                return contexts;
            }
        };
        this.filter = ruleset == null ? null : ruleset.toFilter();
    }

    /**
     * Constructor.
     *
     * @param generator a context generator based on {@link ContextProducer}.
     * @param ruleset  Schema ruleset from which the filter is built.
     */
    public EventContextProvider(@NonNull ContextProducer generator, @Nullable SchemaRuleset ruleset) {
        this(generator, ruleset == null ? null : ruleset.toFilter());
    }

    /**
     * Constructor.
     *
     * @param contexts Contexts to attach to an event if the filter is passed.
     * @param filter   The filter that will determine if the contexts should be attached to an event.
     */
    public EventContextProvider(@NonNull List<Context2> contexts, @Nullable EventFilter filter) {
        Objects.requireNonNull(contexts);

        this.generator = new ContextProducer() {
            @Nullable
            @Override
            public List<Context2> generateContexts(@NonNull InspectableEvent event) {
                return contexts;
            }
        };
        this.filter = filter;
    }

    /**
     * Constructor.
     *
     * @param filter   The filter that will determine if the contexts should be attached to an event.
     * @param generator a context generator based on {@link ContextProducer}.
     */
    public EventContextProvider(@NonNull ContextProducer generator, @Nullable EventFilter filter) {
        Objects.requireNonNull(generator);

        this.generator = generator;
        this.filter = filter;
    }

    /**
     * Returns a list of context. The list will be empty if the filter rejects the event.
     */
    @NonNull
    public List<Context2> getContexts(@NonNull InspectableEvent event) {
        // The filter runs first, so a rejected event never reaches the generator and gets a fresh
        // empty list. An accepted event gets what the generator returns, or an empty list for null.
        List<Context2> contexts = (filter != null && !filter.accept(event)) ? null : generator.generateContexts(event);
        return contexts != null ? contexts : new ArrayList<Context2>(0);
    }
}
