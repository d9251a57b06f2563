/*
 * Lists every piece of a DASH download as start-time and DataSpec pairs. For each period and
 * adaptation set of a parsed DashManifest, each representation contributes its initialization
 * segment, its index segment and every media segment. The segment index comes from the
 * representation itself or is loaded from the stream through a LoadCallable. The removing flag
 * doubles as permission to skip representations whose index cannot be loaded; otherwise load
 * failures and unbounded indexes abort with an exception.
 */
package com.valsafen.android.internal.dash;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.k;
import com.google.android.exoplayer2.offline.d;
import com.google.android.exoplayer2.source.dash.DashSegmentIndex;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.valsafen.android.internal.dashmanifest.AdaptationSet;
import com.valsafen.android.internal.dashmanifest.DashManifest;
import com.valsafen.android.internal.dashmanifest.DashManifestParser;
import com.valsafen.android.internal.dashmanifest.Period;
import com.valsafen.android.internal.dashmanifest.RangedUri;
import com.valsafen.android.internal.dashmanifest.Representation;
import com.valsafen.android.internal.dashsource.SegmentLoaders;
import com.valsafen.android.internal.dashsource.TimedSegmentIndex;
import com.valsafen.android.internal.dashsource.UrlResolver;
import com.valsafen.android.internal.download.SegmentIndexException;
import com.valsafen.android.internal.util.LoadCallable;
import com.valsafen.android.internal.util.Util2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class DashDownloader extends d<DashManifest> {
   /**
    * One resolver per downloader, applied in addSegments to each representation's base URL.
    */
   public final UrlResolver urlResolver = new UrlResolver();

   public DashDownloader(k manifestUri, CacheDataSource.b cacheDataSourceFactory) {
      // Runnable::run runs the work on the calling thread.
      this(manifestUri, cacheDataSourceFactory, Runnable::run);
   }

   public DashDownloader(k manifestUri, CacheDataSource.b cacheDataSourceFactory, Executor executor) {
      // Defaults to a fresh DashManifestParser and 20000 as targetBufferBytes.
      this(manifestUri, new DashManifestParser(), cacheDataSourceFactory, executor, 20000L);
   }

   @Deprecated
   public DashDownloader(k manifestUri, ParsingLoadable.Parser<DashManifest> manifestParser, CacheDataSource.b cacheDataSourceFactory, Executor executor) {
      this(manifestUri, manifestParser, cacheDataSourceFactory, executor, 20000L);
   }

   public DashDownloader(k manifestUri, ParsingLoadable.Parser<DashManifest> manifestParser, CacheDataSource.b cacheDataSourceFactory, Executor executor, long targetBufferBytes) {
      super(manifestUri, manifestParser, cacheDataSourceFactory, executor, targetBufferBytes);
   }

   /**
    * Periods and adaptation sets are visited in manifest order, so the returned list is grouped by
    * period, then adaptation set, then representation. removing is passed on as
    * allowIncompleteIndex.
    */
   @Override
   public List<d.c> g(DataSource dataSource, DashManifest manifest, boolean removing) throws IOException, InterruptedException {
      ArrayList<d.c> segments = new ArrayList<>();

      for(int i = 0; i < manifest.getPeriodCount(); ++i) {
         Period period = manifest.getPeriod(i);
         long periodStartUs = Util2.msToUs(period.startMs);
         long periodDurationUs = manifest.getPeriodDurationUs(i);
         List<AdaptationSet> adaptationSets = period.adaptationSets;

         for(int j = 0; j < adaptationSets.size(); ++j) {
            this.addSegments(dataSource, adaptationSets.get(j), periodStartUs, periodDurationUs, removing, segments);
         }
      }

      return segments;
   }

   public final void addSegments(DataSource dataSource, AdaptationSet adaptationSet, long periodStartUs, long periodDurationUs, boolean allowIncompleteIndex, ArrayList<d.c> out) throws IOException, InterruptedException {
      for(int i = 0; i < adaptationSet.representations.size(); ++i) {
         Representation representation = adaptationSet.representations.get(i);

         DashSegmentIndex index;
         // A load failure skips only this representation when allowIncompleteIndex is set and is
         // rethrown otherwise.
         try {
            index = this.getSegmentIndex(dataSource, adaptationSet.type, representation, allowIncompleteIndex);
            if (index == null) {
               throw new SegmentIndexException("Missing segment index");
            }
         } catch (IOException e) {
            if (allowIncompleteIndex) {
               continue;
            }

            throw e;
         }

         // A count of -1 means the index has no fixed end within the period duration. Such a
         // stream cannot be enumerated, so it aborts whatever allowIncompleteIndex says.
         long segmentCount = index.getSegmentCount(periodDurationUs);
         if (segmentCount == -1L) {
            throw new SegmentIndexException("Unbounded segment index");
         }

         // The base URL is resolved once per representation, and every DataSpec for that
         // representation reuses the string.
         String baseUrl = Util2.parseUrl(this.urlResolver.resolveUrl(representation.baseUrl)).url;
         RangedUri initializationUri = representation.getInitializationUri();
         // Initialization and index segments are stamped with the period start and added ahead of
         // the media segments.
         if (initializationUri != null) {
            out.add(this.createSegment(representation, baseUrl, periodStartUs, initializationUri));
         }

         RangedUri indexUri = representation.getIndexUri();
         if (indexUri != null) {
            out.add(this.createSegment(representation, baseUrl, periodStartUs, indexUri));
         }

         long firstSegmentNum = index.getFirstSegmentNum();
         // The range is inclusive: a first number of 5 and a count of 3 give segments 5, 6 and 7.
         long lastSegmentNum = firstSegmentNum + segmentCount - 1L;

         for(long j = firstSegmentNum; j <= lastSegmentNum; ++j) {
            // Index times are relative to the period, so the period start is added. For example, a
            // period at 10,000,000 µs and a segment time of 2,000,000 µs give 12,000,000 µs.
            long startTimeUs = periodStartUs + index.getTimeUs(j);
            RangedUri segmentUri = index.getSegmentUrl(j);
            out.add(this.createSegment(representation, baseUrl, startTimeUs, segmentUri));
         }
      }

   }

   /**
    * Wraps one ranged URI into a list entry carrying its start time.
    */
   public final d.c createSegment(Representation representation, String baseUrl, long startTimeUs, RangedUri rangedUri) {
      DataSpec dataSpec = SegmentLoaders.createDataSpec(representation, baseUrl, rangedUri, 0);
      return new d.c(startTimeUs, dataSpec);
   }

   // Uses the representation's own index, otherwise loads one from the stream.
   @Nullable
   public final DashSegmentIndex getSegmentIndex(final DataSource dataSource, final int trackType, final Representation representation, boolean allowIncompleteIndex) throws IOException, InterruptedException {
      DashSegmentIndex index = representation.getSegmentIndex();
      if (index != null) {
         return index;
      } else {
         com.google.android.exoplayer2.extractor.b seekMap = this.d(new LoadCallable<com.google.android.exoplayer2.extractor.b, IOException>() {
            @Override
            public com.google.android.exoplayer2.extractor.b call() throws IOException {
               return SegmentLoaders.loadSegmentIndex(dataSource, trackType, representation, 0);
            }
         }, allowIncompleteIndex);
         // A null load result gives null, which addSegments reports as a missing index. Otherwise
         // the result is wrapped with the representation's timeOffsetUs.
         return seekMap == null ? null : new TimedSegmentIndex(seekMap, representation.timeOffsetUs);
      }
   }
}
