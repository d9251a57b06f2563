package com.valsafen.android.internal.contextfilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snowplowanalytics.snowplow.tracker.InspectableEvent;
import com.valsafen.android.internal.schema.SchemaPattern;

import java.util.ArrayList;
import java.util.List;

/**
 * Allow and deny lists of schema patterns used to select events by their schema.
 * <p>
 * An event is accepted when its schema matches no denied pattern and, if any allowed patterns
 * are set, matches one of them.
 */
public class SchemaRuleset {

    /**
     * Allow sending only the provided schemas.
     */
    @NonNull
    public static SchemaRuleset allowOnly(@NonNull List<String> schemas) {
        // The deny list is empty, so only schemas matching one of these patterns pass.
        return new SchemaRuleset(schemas, new ArrayList<String>());
    }

    /**
     * Deny sending the provided schemas.
     */
    @NonNull
    public static SchemaRuleset denyOnly(@NonNull List<String> schemas) {
        // The allow list is empty, so any schema not matching these patterns passes.
        return new SchemaRuleset(new ArrayList<String>(), schemas);
    }

    @NonNull
    public static SchemaRuleset of(@NonNull List<String> allow, @NonNull List<String> deny) {
        return new SchemaRuleset(allow, deny);
    }

    /**
     * Holds only the strings that parsed; the constructor drops the rest.
     */
    @NonNull
    public final List<SchemaPattern> allowed = new ArrayList<>();
    @NonNull
    public final List<SchemaPattern> denied = new ArrayList<>();

    /**
     * Constructor.
     *
     * @param allow Schemas which will be accepted by an event filter.
     * @param deny  Schemas which will be denied by an event filter.
     */
    public SchemaRuleset(@Nullable List<String> allow, @Nullable List<String> deny) {
        if (allow != null) for (String s : allow) {
            SchemaPattern p = SchemaPattern.parse(s);
            // A string that parse returns null for is skipped silently. If every allow entry is
            // skipped, the allow list is empty and all schemas that are not denied pass.
            if (p != null)
                allowed.add(p);
        }

        if (deny != null) for (String s : deny) {
            SchemaPattern p = SchemaPattern.parse(s);
            if (p != null)
                denied.add(p);
        }
    }

    /**
     * Return a list of allowed schemas.
     */
    @NonNull
    public List<String> getAllowedSchemas() {
        // Returns a new list on each call, holding only the patterns that parsed.
        ArrayList<String> alloweds = new ArrayList<>(allowed.size());
        for (SchemaPattern s : allowed) {
            alloweds.add(s.getPattern());
        }

        return alloweds;
    }

    /**
     * Returns a list of denied schemas.
     */
    @NonNull
    public List<String> getDeniedSchemas() {
        ArrayList<String> denieds = new ArrayList<>(denied.size());
        for (SchemaPattern s : denied) {
            denieds.add(s.getPattern());
        }

        return denieds;
    }

    /**
     * Returns whether the schema is not denied and, if an allow list is set, is allowed.
     */
    public boolean matches(@Nullable final String schema) {
        // A null schema never matches, even when both lists are empty.
        if (schema == null) {
            return false;
        }

        // Deny is checked first, so a schema matching both lists is rejected.
        for (SchemaPattern p : denied) {
            if (p.matches(schema))
                return false;
        }

        // An empty allow list allows everything that was not denied.
        if (allowed.size() == 0) {
            return true;
        }

        for (SchemaPattern p : allowed) {
            if (p.matches(schema))
                return true;
        }
        return false;
    }

    @NonNull
    public EventFilter toFilter() {
        // The filter reads this ruleset's lists on every call, so later edits to allowed or denied
        // change its results.
        return new EventFilter() {
            @Override
            public boolean accept(@NonNull InspectableEvent event) {
                return SchemaRuleset.this.matches(event.getSchema());
            }
        };
    }
}
