/*
 * Keeps timestamped media samples in a time-ordered list spanning bufferStart to bufferEnd in
 * microseconds, with -1 meaning empty. A read index and playback position track consumption, and
 * Gap records mark holes between samples that are not contiguous. addSample uses a sample's time
 * to decide whether it extends the end, goes before the start, fills a hole or is already covered,
 * and it updates size, range and gaps together. The remove, consume and seek paths shift
 * currentIndex so it keeps pointing at the same sample. The SampleSource methods are synchronized
 * on the buffer instance; the plain public methods take no lock and rely on their caller.
 */
package com.valsafen.android.internal.buffer;

import com.valsafen.android.internal.encryption.EncryptionInfo;
import com.valsafen.android.internal.sample.EndOfStreamSample;
import com.valsafen.android.internal.sample.MediaSample;
import com.valsafen.android.internal.time.TimeUtils;
import com.valsafen.mediacodec.source.SampleSource;

import java.util.ArrayList;
import java.util.List;

public class SampleBuffer implements SampleSource {
                      
              
    public enum BufferType { 
        AUDIO, VIDEO, AUDIO_RENDER;
         
         /**
          * Matches the constant name exactly; an unknown name makes Enum.valueOf throw
          * IllegalArgumentException.
          */
         public static BufferType parse(String value) { 
             return Enum.valueOf(BufferType.class, value);
         } 
         
         /**
          * Builds a new array on every call, in declaration order.
          */
         public static BufferType[] toArray() {
              return new BufferType[] { AUDIO, VIDEO, AUDIO_RENDER };
         }
     };
     
    public static final String TAG = "SampleBuffer";
    
    public static final boolean LOG_VERBOSE = false;
    public static final boolean LOG_ENABLED = true;
    
    /**
     * Tolerance of 5 ms, used to treat a time as inside a range or a gap as closed.
     */
    public static final long SYNC_TOLERANCE_US = 5000;

    //sample time values
    public static final long CONTIGUOUS_GAP_US = 100000; //0.1s
    /**
     * alignToStart moves a seek target onto the first sample when the target is no more than 0.7 s
     * before it.
     */
    public static final long BACKWARD_SEEK_TOLERANCE_US = 700000; //0.7s
   
    /**
     * bufferStart is the first sample's time and bufferEnd the last real sample's time plus its
     * duration. Both are -1 when the buffer is empty.
     */
    public long bufferStart;
    public long bufferEnd;
    /**
     * currentPosition is the playback time and currentIndex the index nextSample reads next; an
     * index equal to the list size means everything has been read.
     */
    public long currentPosition;
    public int currentIndex;
    /**
     * Sum of getSize over the stored samples; the end marker is never added to it.
     */
    public long bufferedSize;
    public ArrayList<MediaSample> samples;
    /**
     * Kept in time order, one entry per hole, and matched to samples by exact start time.
     */
    public ArrayList<Gap> gaps;

    public final BufferType trackType;

    public SampleBuffer(BufferType trackType) {
         this.trackType = trackType;
         resetBuffer();
    }

    /**
     * A sample close to the hole's start edge, within CONTIGUOUS_GAP_US, shrinks the hole from the
     * front; any other time inside the hole splits it in two. Both paths need a stored sample
     * whose time equals gap.start exactly, and return false without one.
     */
    public final boolean tryFillGap(MediaSample sample) {
        Gap gap = findGapFor(sample);
        if (gap == null) {
            return false;
        }
        
        if (isContiguousWithGap(sample, gap)) {
            int sampleIndexBefore =  indexOfGapStart(gap);
            if (sampleIndexBefore == -1) return false;
            return mergeIntoGap(sample, gap, sampleIndexBefore);
            
        }
        
        int insertIndex = indexOfGapStart(gap);
        if (insertIndex == -1) {
            return false;
        } else {
            return splitGap(sample, gap, insertIndex);
        }
    }
    
    /**
     * Returns the first gap whose span, from the time of the sample before it to nextStart,
     * contains the time under TimeUtils.isInRange with the 5 ms tolerance.
     */
    public final Gap findGapFor(MediaSample sample) {
        for (Gap gap : gaps) {
            if (TimeUtils.isInRange(sample.getTimeUs(), gap.start, gap.nextStart, SYNC_TOLERANCE_US)) {
                return gap;
            }
        }
        return null;
    }
    
    /**
     * findNearestIndex returns the closest start time, which may not be gap.start, so the exact
     * check stops an insert next to the wrong sample.
     */
    public final int indexOfGapStart(Gap gap) {
        int sampleIndexBefore;
       
        sampleIndexBefore = findNearestIndex(gap.start);
        if (samples.get(sampleIndexBefore).getTimeUs() != gap.start) { // lookup starting point
            return -1;
        }

        return sampleIndexBefore;
    }

    public final boolean isContiguousWithGap(MediaSample s, Gap g) {
        return TimeUtils.isClose(s.getTimeUs(), g.start + g.length, CONTIGUOUS_GAP_US);
    }
    
    /**
     * The inserted sample becomes the sample before the hole, so gap.start and gap.length move to
     * it and the hole shrinks by its duration.
     */
    public final boolean mergeIntoGap(MediaSample s, Gap g, int indexBefore) {
        g.start = s.getTimeUs();
        g.length = s.getDurationUs();
        int i = indexBefore + 1;
        // An index at or after the insertion point is shifted to keep its sample. When it sits
        // exactly at that point, the new sample counts as already read.
        if (currentIndex > indexBefore) currentIndex++;
       
        samples.add(i, s);
        bufferedSize += s.getSize();
        dropGapIfClosed(g, i + 1);
        return true;
    }

    /**
     * @return 0 on success
     *         2 on needing a seek operation to another position (and restart)
     */
    public int addSample(MediaSample sample) {
        // Branches are tried in order: empty buffer, continuation near bufferEnd with no gap,
        // before the start, after the end with a gap, inside a gap, already covered. For a buffer
        // ending at 1,000,000 µs, a sample at 1,500,000 lies past the 100 ms contiguity window and
        // goes to appendSample, leaving a hole from 1,000,000 to 1,500,000.
        if (samples.isEmpty()) {
            appendToBuffer(sample);
            return 0;
        } else if (isBeyondBuffer(sample)) {
            appendToBuffer(sample);
            return 0;
        } else if (sample.getTimeUs() < bufferStart) {
            prependSample(sample);
            return 0;
        } else if (sample.getTimeUs() > bufferEnd) {
            appendSample(sample);
            return 0;
        } else if (tryFillGap(sample)) {
            return 0;
        } else if (isRangeBuffered(sample.getTimeUs(), SYNC_TOLERANCE_US)) {
            return 0;
        } else {
            // AudioRenderController reacts to this code by clearing the buffer and adding the
            // sample again.
            return 2; // a seek is needed
        }
    }

    /**
     * The sample must be later than the last stored sample and close to bufferEnd for it to be
     * appended as a plain continuation with no gap.
     */
    public final boolean isBeyondBuffer(MediaSample sample) {
        if (hasSamples()) {
            return sample.getTimeUs() > samples.get(samples.size() - 1).getTimeUs()
                    && TimeUtils.isClose(sample.getTimeUs(), this.bufferEnd, CONTIGUOUS_GAP_US);
        } else {
            return true;
        }
    }

    /**
     * The new gap runs from the current last sample to the appended one, so the list must not be
     * empty.
     */
    public final void appendSample(MediaSample sample) {
        Gap gap = new Gap();
        gap.start =  samples.get(samples.size()-1).getTimeUs();
        gap.length = samples.get(samples.size()-1).getDurationUs();
        gap.nextStart = sample.getTimeUs();
       
        samples.add(sample);
        bufferEnd = sample.getTimeUs() + sample.getDurationUs();
        bufferedSize += sample.getSize();
        gaps.add(gap);
    }

    /**
     * Records a gap from the new first sample to the old first sample.
     */
    public final void prependSample(MediaSample sample) {
        Gap gap = new Gap();
        
        gap.start = sample.getTimeUs();
        gap.length = sample.getDurationUs();
        gap.nextStart = samples.get(0).getTimeUs();
       
        samples.add(0, sample);
        bufferStart = samples.get(0).getTimeUs();
       
        // With the read index at the front, playback restarts at the new first sample; otherwise
        // the index is shifted to keep its sample.
        if(currentIndex <= 0)
            currentPosition = bufferStart;
        else
            currentIndex++;
        
        bufferedSize += sample.getSize();
        gaps.add(0, gap);
    }

    
    /**
     * Swaps out the sample whose start time is nearest and adjusts bufferedSize by the size
     * difference. The range and gaps are left unchanged, and the result is always 0.
     */
    public final int replaceSample(MediaSample s) {
        int index = findNearestIndex(s.getTimeUs());
        MediaSample old = samples.remove(index);
        samples.add(index, s);
        bufferedSize += s.getSize() - old.getSize();

        return 0;
    }

    //for audioRenderController
    public MediaSample nextSample() {
        // Reads without removing: the sample stays in the list until consumeSample or a trim takes
        // it out.
        if(hasMoreSamples()) {
            MediaSample sample = samples.get(currentIndex);
            currentPosition = sample.getTimeUs() + sample.getDurationUs();
            currentIndex++;
            return sample;
        } else {
            return null;
        }
    }

    /**
     * Only an exact time match counts.
     */
    public final boolean isGapStart(MediaSample sample) {
      for (Gap gap : gaps) {
          if (sample.getTimeUs() == gap.start) return true;
      }
      return false;
    }


    public final boolean isBufferedAt(long time) {
        return isRangeBuffered(time, SYNC_TOLERANCE_US);
    }

    /**
     * Drops the gap once the samples before it reach its end.
     */
    public final void dropGapIfClosed(Gap g, int k) {
        // The hole is closed when the sample before it ends after nextStart or within 5 ms of it.
        // For example, start 0, length 998,000 and nextStart 1,000,000 leave 2,000 µs, which is
        // inside the tolerance.
        long end = g.start + g.length;
        if(end > g.nextStart ||
                TimeUtils.isClose(end, g.nextStart, SYNC_TOLERANCE_US)) {
            gaps.remove(g);
        }
    }

    /**
     * Frees consumed samples up to the next sync sample until the given number of bytes is freed.
     * @return true if at least the given number of bytes has been freed
     */
    public boolean reserveBytes(long size) {
        // Each pass drops every sample before the first sync sample after index 0, but only once
        // the read index has reached that sync sample, so unread samples are never removed. The
        // index is shifted down by the number removed. A size of 0 or less returns true without
        // removing anything.
        long sizeBefore = bufferedSize;
        while (sizeBefore - bufferedSize < size) {
            int nextSample = findNextSyncSample();
            if (nextSample == -1 || currentIndex < nextSample) {
                break;
            }
            removeSamples(nextSample);
            currentIndex -= nextSample;
        }
        return sizeBefore - bufferedSize >= size;
    }

    /**
     * Samples are removed only from the front or the back, never from the middle. A range covering
     * the whole buffer resets it. A range that starts at or before bufferStart and ends at or
     * before the playback position consumes samples from the front. Any other range drops tail
     * samples while bufferEnd lies from from up to to and the read index is still inside the list.
     */
    public void removeRange(long from, long to) {
        if (samples.isEmpty()) return;
        if (from > to) return;
        if (from > bufferEnd) return;
        if (to < bufferStart) return;
        if (from <= bufferStart && to >= bufferEnd) {
            resetBuffer();
            return;
        }

        if (from <= bufferStart && to <= currentPosition) {
            while (hasSamples() && currentIndex >= 0) {
                if (bufferStart < to && bufferStart <= currentPosition) {
                    consumeSample();
                } else {
                    break;
                }
            }
        } else {
            while (hasSamples() && bufferEnd < to && currentIndex < getSampleCount() && from <= bufferEnd) {
                removeLastSample();
            }
        }

        if (isBufferEmpty()) {
            resetBuffer();
        }
    }

    /**
     * Also drops the last gap when it starts at the new last sample, since that gap led to the
     * removed one; bufferEnd moves back to the new last sample's end.
     */
    public final void removeLastSample() {
          if (samples.isEmpty()) {
              return;
          }
          MediaSample last = samples.remove(samples.size() - 1);
          bufferedSize -= last.getSize();
          if (isBufferEmpty()) {
              resetBuffer();
          } else {
              last = samples.get(samples.size()-1);
              if (!gaps.isEmpty() && gaps.get(gaps.size()-1).start == last.getTimeUs()) {
                  gaps.remove(gaps.size()-1); //remove the last gap
              }
              bufferEnd = last.getTimeUs() + last.getDurationUs();
          }
      }
      
    /**
     * The gap after the first sample is matched against bufferStart before bufferStart changes.
     * currentIndex and currentPosition are left to the caller.
     */
    public final void removeFirstSample() {
          if (samples.isEmpty()) {
              return;
          }
          if (!gaps.isEmpty() && gaps.get(0).start == bufferStart) {
              gaps.remove(0);
          }
          MediaSample elem = samples.remove(0);
          bufferedSize -= elem.getSize();
          if (isBufferEmpty()) {
              resetBuffer();
          } else {
              bufferStart = samples.get(0).getTimeUs();
          }
      }
 

    /**
     * Removes the first sample, not the one at currentIndex, then steps the index back so it still
     * points at the same sample.
     */
    public void consumeSample() {
        removeFirstSample();

        if (currentIndex > 0) currentIndex--;
    }

    public final boolean hasMoreSamples() {
        return currentIndex < samples.size();
    }

    public synchronized void signalEndOfStream() {
            addEndMarker();
    }
      
    /**
     * isBufferEmpty is checked before the add, so start and position are set only for the first
     * sample; no gap is recorded.
     */
    public final void appendToBuffer(MediaSample sample) {
        bufferedSize += sample.getSize();
        bufferEnd = sample.getTimeUs() + sample.getDurationUs();

        if(isBufferEmpty()) {
            currentPosition = sample.getTimeUs();
            bufferStart = sample.getTimeUs();
        }

        samples.add(sample);
    }

    /**
     * Replaces the lists with new ones instead of clearing the old ones.
     */
    public final void resetBuffer() {
        currentIndex = 0;
        bufferStart = -1;
        bufferEnd = -1;
        currentPosition = -1;
        samples = new ArrayList<MediaSample>();
        gaps = new ArrayList<Gap>();
        bufferedSize = 0;
    }

    /**
     * Snaps the target to the first sample when it is slightly early. It then walks the samples
     * for one starting within half its own duration of the target, remembering the latest sync
     * sample, and forgets that sync sample if a following non-sync sample has a different
     * EncryptionInfo reference. On a match with a source, the source is seeked first, and -1 from
     * it returns -1 without moving. Otherwise the read index moves to the sync sample or to the
     * matched one. Returns the source's time, or currentPosition when there is no source.
     */
    public long seekInBuffer(long time, SampleSource source) {
        time = alignToStart(time);
        // A target outside the buffer can only succeed on the end marker.
        if (!isBufferedAt(time)) {
            return seekToLastSample(time, source);
        }

        int syncIndex = -1;
        int currentPos = -1;
        int i = -1;
        long lastSampleTime = -1;
        long seektime = -1;
        EncryptionInfo lastIndex = null;
        boolean matched = false;
        for (MediaSample sample : samples) {
            i++;
            long sample_time = sample.getTimeUs();
            if (sample.isSyncSample()) {
                lastIndex = sample.getEncryptionInfo();
                syncIndex = i;
                lastSampleTime = sample_time;
            } else {
                if (sample.getEncryptionInfo() != lastIndex) {
                    syncIndex = -1;
                }
            }
            if (TimeUtils.isClose(sample_time, time, sample.getDurationUs()/2)) {
                matched = true;
                break;
            }
         }
        
        // A match on the last sample with no usable sync sample is rejected.
        if (matched && (syncIndex != -1 || i < samples.size() - 1)) {
            if (source != null) {
                if (syncIndex != -1) { //align to the sync frame
                    seektime = source.seek(samples.get(syncIndex).getTimeUs(), null);
                }
                // When there is no sync sample or the aligned seek fails, the source is asked for
                // the exact target.
                if (seektime == -1) {
                    seektime = source.seek(time, null);
                }
                if (seektime == -1) {
                    return -1;
                }
            }

            currentIndex = syncIndex == -1 ? i : syncIndex;
            currentPosition = syncIndex == -1 ? samples.get(i).getTimeUs() : lastSampleTime;
           
            return seektime == -1 ? currentPosition : seektime;
            
         } else {
            return -1;
         }
    }

    /**
     * Example: with the first sample at 2,000,000 µs, 1,500,000 becomes 2,000,000, while 1,000,000
     * is 1,000,000 µs early and is kept.
     */
    public final long alignToStart(long time) {
        if(!hasSamples()) return time;
        long start = samples.get(0).getTimeUs();
        long sktime = time - start;
        if (sktime < 0 && -sktime <= BACKWARD_SEEK_TOLERANCE_US) {
            return start;
        } 
        return time;
    }

    /**
     * Seeks to the last sample (requires the endofstream flag set)
     */
    public final long seekToLastSample(long time, SampleSource source) {
         // Succeeds only when the last entry is the end marker and a source accepts the seek. The
         // read index then points at the marker and the position at bufferEnd.
         if (samples.isEmpty()) {
             return -1;
         }
         MediaSample sample = samples.get(samples.size()-1);
         if (sample.isEndOfStream()) {
             //the last sample 
             long seektime = source != null ? source.seek(time, null) : -1;
             if (seektime == -1) {
                 return -1;
             }
             currentIndex = samples.size()-1;
             currentPosition = bufferEnd;
             return currentPosition;
         } else {
             return -1;
         }
    }

    public final boolean isBufferEmpty() {
        return samples.isEmpty();
    }

    /**
     * bufferEnd, bufferedSize and the gaps are not updated, so the marker follows the last real
     * sample without extending the range.
     */
    public void addEndMarker() {
        samples.add(new EndOfStreamSample(bufferEnd));
    }
    
    public long getBufferedSize() {
         return this.bufferedSize; 
    }
         /**
     * @return true if the given time lies within the buffered range and false otherwise
     */
    public final boolean isRangeBuffered(long timeUs, long duration) {
        // An empty buffer is not buffered anywhere.
        if (hasSamples()) {
            return TimeUtils.isInRange(timeUs, bufferStart, bufferEnd, duration);
        } else {
            return false;
        }
    }

    /**
     * Keeps trimming from the front while the buffered span bufferEnd - bufferStart exceeds
     * timeUs. Each step removes the samples before the next sync sample, but only if the reader
     * has passed it and its time is before removeRangeUntil. Stops at the first step that cannot
     * be taken.
     */
    public void discardUpTo(long timeUs, long removeRangeUntil) {
        while (timeUs < bufferEnd - bufferStart) {
            int nextSample = findNextSyncSample();
            if (nextSample != -1 && currentIndex >= nextSample && samples.get(nextSample).getTimeUs() < removeRangeUntil) {
                removeSamples(nextSample);
                currentIndex -= nextSample;
            } else {
               return;
            }
        }
    }

    /**
     * Starts at 1, so the result is never the first sample and removing everything before it frees
     * at least one sample, which keeps the trimming loops moving.
     */
    public final int findNextSyncSample() {
        for (int i = 1; i < samples.size(); i++) {
            MediaSample s = samples.get(i);
            if (s.isSyncSample()) return i;
        }
        return -1;
    }

    /**
     * Binary search on start times; it needs at least one sample. Left moves to the center when
     * the center's midpoint is at or before the time, and otherwise right moves halfway in. The
     * closer final neighbour by start time wins, with ties going left. Example: samples at 0,
     * 20,000 and 40,000, each 20,000 long, with time 25,000. Center 1 has midpoint 30,000, so
     * right becomes 1; then 25,000 on the left against -5,000 on the right picks index 1.
     */
    public final int findNearestIndex(long time) {
        int left = 0;
        int right = samples.size() - 1;

        while(right - left >= 2) {
            int center = left + (right - left) / 2;
            MediaSample sample = samples.get(center);
            long sampleStart = sample.getTimeUs();
            long sampleEnd = sampleStart + sample.getDurationUs() / 2;
            if(sampleEnd <= time) {
                left = center;
            } else {
                right -= (right - left) / 2;
            }
        }

        // With one candidate left, 0 <= 1 selects it.
        long timeToLeft = left != right
                ? time - samples.get(left).getTimeUs()
                : 0;
        long timeToRight = left != right
                ? samples.get(right).getTimeUs() - time
                : 1;
        return timeToLeft <= timeToRight ? left : right;
    }

      /**
       * Removes index samples one at a time through removeFirstSample so gaps and bufferStart stay
       * in step; the caller must shift currentIndex.
       */
      public final void removeSamples(int index) {
          //start on 0 remove each time the first element
          for (int i = 0; i < index; i++) {
              removeFirstSample();
          }
      }

    /**
     * Splits the gap at the given sample and inserts the sample after the given index.
     * @return always true
     */
     public final boolean splitGap(MediaSample sample, Gap startGap, int index) {
          // The old gap now ends at the new sample, and a new gap runs from the new sample to the
          // old nextStart. The new gap is placed right after the old one to keep the list in time
          // order, and only the new gap is tested for closure.
          int gapIndex = gaps.indexOf(startGap);
          Gap newGap = new Gap();
          newGap.start = sample.getTimeUs();
          newGap.length = sample.getDurationUs();
          newGap.nextStart = startGap.nextStart;
          startGap.nextStart = newGap.start;
          
          samples.add(index + 1, sample);
          // An index past the insertion point's predecessor is shifted to keep its sample.
          if (currentIndex > index) {
              currentIndex++;
          }
          bufferedSize += sample.getSize();
          gaps.add(gapIndex + 1, newGap);
          dropGapIfClosed(newGap, index + 2);
          return true;
     }

    public final String describeSample(String prefix, MediaSample sample) {
        // A null sample contributes an empty string.
        if (sample == null) return "";
        prefix += " sample time: " + sample.getTimeUs() + " Pts: " + sample.getPtsUs() +
                " Dur: " + sample.getDurationUs() + " Synchro: " + sample.isSyncSample() + " Data: " + sample.getSize();
        return prefix;
    }

    public final String dumpState(String prefix, MediaSample sample) {
        // AUDIO_RENDER falls through to the RENDERER label; the current sample's time is printed
        // only when currentIndex is inside the list.
        prefix += (trackType == BufferType.VIDEO ? " VIDEO ": (trackType == BufferType.AUDIO ? " AUDIO " : " RENDERER "));
        prefix += " Start: " + bufferStart + " End: " + bufferEnd  + " Size: " + samples.size();
        prefix += " Current: " + currentIndex + " CurrentTime: " + currentPosition + " = ";
        prefix += currentIndex != -1 && currentIndex < samples.size() ? samples.get(currentIndex).getTimeUs() : "UNDEF";
        prefix += " Gaps: " + gaps.size() + " [ ";
        for (Gap gap : gaps) {
            prefix += " Gap start:  " + gap.start + " End: " + gap.nextStart + " :: ";
        }
        prefix += " ] ";
        prefix += describeSample(" Current", sample);

        return prefix;

    }

    public final void logState(String prefix) {
        dumpState(prefix, null);
    }

    public final void logSample(String prefix, MediaSample sample) {
        dumpState(prefix, sample);
    }

    /**
     * Flattens the buffered ranges into start/end pairs: bufferStart, then each hole's start (the
     * end of the sample before it) and end, then bufferEnd. Samples at 0 and 2,000,000 µs, each
     * 1,000,000 long, give [0, 1,000,000, 2,000,000, 3,000,000].
     */
    public List<Long> getBufferedRanges() {
        ArrayList<Long> bufferedRanges = new ArrayList<>();
        if (!hasSamples()) return bufferedRanges;
        bufferedRanges.add(bufferStart);
        for(Gap gap : gaps) {
            bufferedRanges.add(gap.start + gap.length);
            bufferedRanges.add(gap.nextStart);
        }
        bufferedRanges.add(bufferEnd);
        return bufferedRanges;
    }
    
    public int getCurrentIndex() {
         return this.currentIndex; 
    }    
    public int getSampleCount() {
         return this.samples.size(); 
    }
    
    public long getBufferStart() {
         return this.bufferStart; 
    }

    
    public long getBufferEnd() {
         return this.bufferEnd; 
    }
    
    /**
     * Time queued after the playback position: bufferEnd 500,000 and currentPosition 300,000 give
     * 200,000 µs. With no position set, all of bufferEnd is returned.
     */
    public long getAudioLatency() {
        if (samples.isEmpty()) {
            return 0;
        }
        else if (currentPosition == -1) {
            return bufferEnd;
        } else {
            return bufferEnd - currentPosition;
        }
    }

    public boolean hasSamples() {
        return samples.size() > 0;
    }
      
    /**
     * These SampleSource overrides lock on this buffer, which is a separate monitor from
     * AudioRenderController's.
     */
    @Override
    public synchronized void clean() {
        clear();
    }
    @Override
    public void destroy() {
        clean();
    }
      
    @Override
    public synchronized MediaSample getSample() {
        return nextSample();
    }
      
    @Override
    public synchronized List<Long> getBufferedTime() {
        return getBufferedRanges();
    }

    public void clear() {
        resetBuffer();
    }
    @Override
    public synchronized long seek(long timeUs, SampleSource source) {
          return seekInBuffer(timeUs, source);
    }

    public synchronized int addSampleSynchronized(MediaSample sample) {
          return addSample(sample);
    }

    public static class Gap {
        public long start;
        public long length;
        public long nextStart;
    }
}
