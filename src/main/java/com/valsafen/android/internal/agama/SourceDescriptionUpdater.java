/*
 * Subclass of SourceDescription whose static helpers forward to SourceDescription.replaceAds and
 * SourceDescription.replaceSources. Callers in this package, such as the SpotX enricher, use them
 * to get a description carrying a different ad or source list. Those callers return whatever the
 * parent methods produce.
 */
package com.valsafen.android.internal.agama;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TextTrackDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.addescription.AdDescription;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.source.metadata.MetadataDescription;
import com.valsafen.android.api.source.vr.VRConfiguration;

import java.util.List;

public class SourceDescriptionUpdater extends SourceDescription {

    public SourceDescriptionUpdater(@NonNull List<TypedSource> sources,
                                     @Nullable List<AdDescription> ads,
                                     @Nullable List<TextTrackDescription> textTracks,
                                     @Nullable String poster,
                                     List<AnalyticsDescription> analytics,
                                     @Nullable MetadataDescription metadata,
                                     @Nullable VRConfiguration vrConfiguration,
                                     @Nullable String description) {
        // All eight arguments go to the parent constructor unchanged, in the same order.
        super(sources, ads, textTracks, poster, analytics, metadata, vrConfiguration, description);
    }

    public static SourceDescription replaceAds(SourceDescription source, List<AdDescription> newAds) {
        return SourceDescription.replaceAds(source, newAds);
    }

    public static SourceDescription createCopyWithOtherSources(SourceDescription source,
                                                               List<TypedSource> sources) {
        // Despite its name, this returns the result of replaceSources with the given list.
        return SourceDescription.replaceSources(source, sources);
    }
}
