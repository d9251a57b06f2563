/*
 * Holds the mutable progress snapshot of a caching task. Setters store each figure as given, and
 * the interface getters return them unchanged. No value is derived from another here, so
 * bytesCached, secondsCached and percentageCached stay consistent only if whoever fills them in
 * keeps them so.
 */
package com.valsafen.android.internal.cache;

import androidx.annotation.NonNull;

import com.valsafen.android.api.cache.CachingTaskProgress;
import com.valsafen.android.api.cache.CachingTaskStatus;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.internal.timerange.TimeRangeList;

import java.util.ArrayList;

public class CachingTaskProgressImpl implements CachingTaskProgress {

  private CachingTaskStatus status = CachingTaskStatus.IDLE;
  private double duration = 0;
  private long bytes = 0;
  private long bytesCached = 0;
  /**
   * Starts as an empty range list so that getCached has a non-null value to return before
   * setCached is first called.
   */
  private TimeRangeList cached = new TimeRangeList(new ArrayList<>());
  private double secondsCached = 0;
  private double percentageCached = 0;

  @Override
  public long getBytes() {
    return bytes;
  }
  @Override
  public long getBytesCached() {
    return bytesCached;
  }

  @Override
  @NonNull
  public TimeRanges getCached() {
    return cached;
  }

  @Override
  public double getDuration() {
    return duration;
  }

  @Override
  public double getPercentageCached() {
    return percentageCached;
  }

  @Override
  public double getSecondsCached() {
    return secondsCached;
  }


  public CachingTaskStatus getStatus() {
    return status;
  }

  public void setBytes(long bytes) {
    this.bytes = bytes;
  }

  public void setBytesCached(long bytesCached) {
    this.bytesCached = bytesCached;
  }


  public void setCached(TimeRangeList cached) {
    this.cached = cached;
  }

  public void setDuration(double duration) {
    this.duration = duration;
  }

  /**
   * Stored exactly as passed in. It is not recomputed from secondsCached and duration, and nothing
   * checks it against a 0 to 100 range.
   */
  public void setPercentageCached(double percentageCached) {
    this.percentageCached = percentageCached;
  }

  public void setSecondsCached(double secondsCached) {
    this.secondsCached = secondsCached;
  }

  public void setStatus(CachingTaskStatus status) {
    this.status = status;
  }
}
