/*
 * Lets this package copy a TypedSource with a different URL by delegating to
 * TypedSource.replaceSource; its constructor only forwards to the parent.
 */
package com.valsafen.android.internal.source;

import com.valsafen.android.api.source.TypedSource;

public abstract class TypedSourceHelperInternal extends TypedSource {
    public TypedSourceHelperInternal(String source) {
        super(source);
    }

    public static TypedSource createCopyWithOtherSource(
            final TypedSource typedSource,
            final String newSourceUrl
    ) {
        return TypedSource.replaceSource(typedSource, newSourceUrl);
    }
}
