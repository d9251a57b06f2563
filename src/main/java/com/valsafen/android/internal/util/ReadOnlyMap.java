/*
 * Wraps a String-keyed map so callers read it through lookups and an unmodifiable view, while put
 * still writes straight into the wrapped map. Equality and hashing follow the wrapped map's
 * contents, and no method copies it.
 */
package com.valsafen.android.internal.util;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * Map wrapper exposing its data as a read-only view
 */
public abstract class ReadOnlyMap<E extends Map<String, V>, V>
{
    private final E data;

    public ReadOnlyMap(E map)
    {
        this.data = map;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Compares getClass rather than using instanceof, so two different subclasses holding
        // equal maps are never equal.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        ReadOnlyMap<?, ?> that = (ReadOnlyMap<?, ?>) o;
        return Objects.equals(data, that.data);
    }

    public boolean containsKey(String key)
    {
        return data.containsKey(key);
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
     * assignment.
     */
    public <T extends V> T get(String key) throws ClassCastException, NullPointerException
    {
        return (T) data.get(key);
    }

    public Map<String, V> getData()
    {
        return data == null ? null : Collections.unmodifiableMap(data);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(data);
    }

    // only works for mutable maps
    public void put(String key, V value)
    {
        data.put(key, value);
    }

}
