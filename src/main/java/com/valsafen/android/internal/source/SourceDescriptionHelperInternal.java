/*
 * Lets classes in this package copy a SourceDescription with a new source list or a new ad list
 * through static methods. These methods delegate to SourceDescription.replaceSources and
 * replaceAds. The abstract class's constructor only forwards the JSON to its parent.
 */
package com.valsafen.android.internal.source;

import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.addescription.AdDescription;

import java.util.List;

public abstract class SourceDescriptionHelperInternal extends SourceDescription {
    public SourceDescriptionHelperInternal(String json) {
        super(json);
    }

    /**
     * Returns whatever replaceSources builds from the original description and the new list;
     * YoSpaceSourceHelper calls this.
     */
    public static SourceDescription createCopyWithOtherSources(
            final SourceDescription original,
            final List<TypedSource> newSourceList
    ) {
        return SourceDescription.replaceSources(original, newSourceList);
    }

    /**
     * Returns whatever replaceAds builds from the original description and the new ads;
     * SpotXDataEnricher calls this.
     */
    public static SourceDescription createCopyWithOtherAdDescriptions(
            final SourceDescription original,
            final List<AdDescription> newAdDescriptionList
    ) {
        return SourceDescription.replaceAds(original, newAdDescriptionList);
    }
}
