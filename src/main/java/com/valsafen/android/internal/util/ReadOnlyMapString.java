package com.valsafen.android.internal.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Read-only map wrapper with the value type being String
 */
public class ReadOnlyMapString extends ReadOnlyMap<Map<String, String>, String>
{
    /**
     * Starts with an empty mutable HashMap, so put works on this instance.
     */
    public ReadOnlyMapString()
    {
        this(new HashMap<>());
    }

    public ReadOnlyMapString(Map<String, String> map)
    {
        super(map);
    }
}
