/*
 * Builds a new SourceDescription in which typed sources equal to a given one get a new URL. Every
 * other source keeps its position. It copies the source list, replaces matches through
 * TypedSourceHelperInternal, and wraps the list through SourceDescriptionHelperInternal. Matching
 * uses equals, so each equal entry is replaced, and if none match, the result holds the same
 * sources.
 */
package com.valsafen.android.internal.source;

import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;

import java.util.ArrayList;
import java.util.List;

public class YoSpaceSourceHelper {

    public static SourceDescription createCopyWithOtherSource(
            final SourceDescription original,
            final TypedSource oldTypedSource,
            final String newSourceUrl
    ) {
        // Pre-sized to the original count, since the new list has exactly one entry per original
        // source.
        List<TypedSource> withReplacement = new ArrayList<>(original.getSources().size());

        // 1. Copy the sources, replacing the matching one
        for (TypedSource oldSourceIter : original.getSources()) {
            // Matching uses equals rather than identity, so an equal but separate TypedSource
            // object is also replaced.
            if (oldSourceIter.equals(oldTypedSource)) {
                final TypedSource newTypedSource = TypedSourceHelperInternal.createCopyWithOtherSource(oldSourceIter, newSourceUrl);
                withReplacement.add(newTypedSource);
            } else {
                withReplacement.add(oldSourceIter);
            }
        }
        // 2. Return a new source description adopting the changes
        return SourceDescriptionHelperInternal.createCopyWithOtherSources(original, withReplacement);
    }
}
