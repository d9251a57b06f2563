/*
 * Contract for a single caching task. initJs binds an id, a source description and caching
 * parameters to the task, start and pause drive the download, and renew and the two remove methods
 * act on what is already stored. The getters report total and cached amounts, and the
 * EventsListener set through setEventsListener receives state changes, progress ticks, errors and
 * offline license events.
 */
package com.valsafen.android.core.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.cache.CachingParameters;
import com.valsafen.android.api.cache.CachingTaskError;
import com.valsafen.android.api.cache.CachingTaskStatus;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.core.player.TimeRanges;

import java.util.List;
import java.util.UUID;

public interface CoreSourceCacher {

  interface EventsListener {
    void onStateChange(@NonNull CachingTaskStatus state);

    void onProgress();

    void onError(CachingTaskError error);

    void onStartOfflineLicenseCreation();

    void onFinishOfflineLicenseCreation();

    void onOfflineLicenseEvent(
        List<UUID> licensesGrouped, final CachingTaskError error, final boolean isRenewed);
  }

  void setEventsListener(EventsListener listener);

  double getDuration();

  double getBytes();

  double getBytesCached();

  double getPercentageCached();

  double getSecondsCached();

  @NonNull
  TimeRanges getCached();

  void start();

  void pause();

  /**
   * The DRM configuration is nullable, so implementations must accept null here.
   */
  void renew(@Nullable DRMConfiguration drmConfiguration);

  void initJs(String id, SourceDescription sourceDescription, CachingParameters cachingParameters);

  /**
   * Removes files from storage.
   */
  void removeFiles();

  /**
   * Removes all contents of the caching task.
   */
  void removeAll();
}
