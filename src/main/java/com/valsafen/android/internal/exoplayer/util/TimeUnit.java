package com.valsafen.android.internal.exoplayer.util;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Class containing a single time value as well as its time scale. Will allow for easy conversion
 * and general time manipulation. Considered immutable.
 */
public class TimeUnit implements Comparable<TimeUnit> {

  /**
   * 1
   */
  public static final long DEFAULT_TIMESCALE = 1L;
  /**
   * 1000000
   */
  public static final long MICROSEC_TIMESCALE = 1_000_000;
  /**
   * time value, expressed in units of the time scale
   */
  public final double time;
  /**
   * Time scale denoting the number of units of time that elapse per second. Values smaller than 1
   * mean it is actually an approximation of the sub 1 unit of time (e.g., time scale of 0.5 means
   * that 2 seconds have elapsed per time unit)
   */
  public final double timeScale;

  /**
   * Fields are final and every operation returns a new instance, so a TimeUnit is never modified
   * after construction.
   */
  public TimeUnit(double time, double timeScale) {
    this.time = time;
    this.timeScale = timeScale;
  }

  /**
   * Add the provided time unit to this TimeUnit; also returns a new TimeUnit. Total time is
   * returned using the larger of the two time scales (the finer resolution). For example, with
   * timescale&#95;A = 90,000 Hz (0.000011 s resolution) and timescale&#95;B = 48,000 Hz (0.000021 s
   * resolution), the total time will be returned using timescale&#95;A.
   *
   * @param tu the time unit to add to this unit
   * @return total time + unit, using time scale of unit with highest time precision.
   */
  public TimeUnit add(TimeUnit tu) {
    // The result keeps the finer of the two scales, and on a tie keeps this one's. For example,
    // time 1 at scale 1 plus 45,000 at scale 90,000: this is rescaled to 90,000, giving 135,000 at
    // 90,000, i.e. 1.5 s.
    if (this.timeScale >= tu.timeScale) {
      // Note: dont swap the parameters; its counter-intuitive
      return new TimeUnit(this.time + tu.rescale(this.timeScale).time, this.timeScale);
    } else {
      // Note: dont swap the parameters; its counter-intuitive
      return new TimeUnit(this.rescale(tu.timeScale).time + tu.time, tu.timeScale);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    // Equality is by value in seconds across scales, e.g. 1 at scale 1 equals 1,000,000 at scale
    // 1,000,000.
    return compareTo((TimeUnit) o) == 0;
  }

  /**
   * Does a check if this time unit is greater than the unit provided; extends compareTo
   *
   * @param time the time unit to compare to
   * @return True if this is time unit is greater than the unit provided
   */
  public boolean greaterThan(@NonNull TimeUnit time) {
    // Operands are swapped: this > time holds exactly when time < this.
    return time.lessThan(this);
  }

  /**
   * Does a check if this time unit is greater or equal to the unit provided; extends compareTo
   *
   * @param time the time unit to compare to
   * @return True if this is time is greater or equal to the unit provided
   */
  public boolean greaterThanEqual(@NonNull TimeUnit time) {
    return compareTo(time) >= 0;
  }

  @Override
  public int hashCode() {
    return Objects.hash(time / timeScale);
  }

  /**
   * Does a check if this time unit is later than the unit provided; extends compareTo with optional
   * inclusion
   *
   * @param time      the time unit to compare to
   * @param inclusive if this range accepts the time unit to as well as being an entry point
   * @return True if this is time unit is greater than the unit provided (takes inclusive into
   * account when comparing units)
   */
  public boolean isAfter(TimeUnit time, boolean inclusive) {
    // Operands are swapped: this is after time when time < this, or time <= this when inclusive.
    return time.lessThanInclusive(this, inclusive);
  }

  /**
   * Does a check if this time unit is earlier than the unit provided; extends compareTo with
   * optional inclusion
   *
   * @param time      the time unit to compare to
   * @param inclusive if this range accepts the time unit to as well as being an exit point
   * @return True if this is time unit is smaller than the unit provided (takes inclusive into
   * account when comparing units)
   */
  public boolean isBefore(TimeUnit time, boolean inclusive) {
    return this.lessThanInclusive(time, inclusive);
  }

  /**
   * Does a check if this time unit is less than the unit provided; extends compareTo
   *
   * @param time the time unit to compare to
   * @return True if this is time is less than the unit provided
   */
  public boolean lessThan(@NonNull TimeUnit time) {
    return compareTo(time) < 0;
  }

  /**
   * Does a check if this time unit is less than or equal to the unit provided; extends compareTo
   *
   * @param time the time unit to compare to
   * @return True if this is time is less than or equal to the unit provided
   */
  public boolean lessThanEqual(@NonNull TimeUnit time) {
    return compareTo(time) <= 0;
  }

  /**
   * Does a check if this time unit is less than or less than including equal to the unit provided;
   * extends compareTo with optional inclusion
   *
   * @param time      the time unit to compare to
   * @param inclusive the boolean which indicates if the equals check is also performed
   * @return True if this is time is less than (inclusive: or equal to) the unit provided
   */
  public boolean lessThanInclusive(TimeUnit time, boolean inclusive) {
    // With inclusive, an equal value counts as before; without it, only a strictly smaller value
    // does.
    return inclusive ? this.lessThanEqual(time) : this.lessThan(time);
  }

  /**
   * Rescale this object's time to the new time scale provided. Returns a new rescaled object using
   * the provided time scale, representing the same duration in seconds.
   *
   * @param rescaledTimeScale the new timescale to rescale the time to
   * @return this TimeUnit but scaled to a new timescale
   */
  public TimeUnit rescale(double rescaledTimeScale) {
    // The ratio of scales is taken first, then applied to the time. For example, 90,000 at scale
    // 90,000 rescaled to 48,000 gives 48,000 / 90,000 * 90,000 = 48,000, still 1 s. A current
    // scale of 0 divides by zero and yields Infinity or NaN.
    double timeAtNewScale = rescaledTimeScale / this.timeScale * this.time;

    return new TimeUnit(timeAtNewScale, rescaledTimeScale);
  }

  /**
   * subtract the provided time unit from this TimeUnit; also returns a new TimeUnit. Total time is
   * returned using the larger of the two time scales (the finer resolution). For example, with
   * timescale&#95;A = 90,000 Hz (0.000011 s resolution) and timescale&#95;B = 48,000 Hz (0.000021 s
   * resolution), the total time will be returned using timescale&#95;A.
   *
   * @param tu the time unit to subtract from this unit
   * @return total time - unit, using time scale of unit with highest time precision.
   */
  public TimeUnit subtract(TimeUnit tu) {
    if (this.timeScale >= tu.timeScale) {
      // Same scale choice as add. The result can be negative when tu is later than this.
      return new TimeUnit(this.time - tu.rescale(this.timeScale).time, this.timeScale);
    } else {
      return new TimeUnit(this.rescale(tu.timeScale).time - tu.time, tu.timeScale);
    }
  }

  /**
   * Multiply the time value by the given factor, keeping the time scale.
   *
   * @param multiplier factor by which the time will be multiplied
   */
  public TimeUnit times(int multiplier) {
    // Only the time value is multiplied, so time 3 at scale 2 times 4 is time 12 at scale 2, i.e.
    // 6 s.
    return new TimeUnit(this.time * multiplier, this.timeScale);
  }

  @Override
  public int compareTo(@NonNull TimeUnit tu) {
    // The coarser value is rescaled to the finer scale before comparing; on equal scales the
    // rescale factor is 1. Double.compare ranks NaN above every number and -0.0 below 0.0.
    if (this.timeScale > tu.timeScale) {
      return Double.compare(this.time, tu.rescale(this.timeScale).time);
    } else {
      return Double.compare(this.rescale(tu.timeScale).time, tu.time);
    }
  }

}
