/*
 * Holds one date-range cue: a start date fixed at construction, plus an optional end date,
 * durations, an end-on-next flag, SCTE-35 byte arrays and a custom attribute map.
 * DateRangeCueHelper writes the optional fields through the setters. attachEventProcessors
 * registers an UPDATE processor that reparses the cue JSON and rewrites those fields in place.
 * Custom attributes are exposed through an inner wrapper that offers a read-only map and typed
 * getters. equals and hashCode cover every field and compare the byte arrays by content.
 */
package com.valsafen.android.internal.player.track.texttrack.cue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEventTypes;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.UpdateEvent;
import com.valsafen.android.api.player.track.texttrack.cue.DateRangeCue;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Implementation of {@link DateRangeCue}.
 */
public class DateRangeCueImpl extends TextTrackCueImpl implements DateRangeCue {
    private static final String TAG = "DateRangeCueImpl";

    /**
     * Inner, non-static class with a private constructor, so only the enclosing cue creates it, in
     * setCustomAttributes.
     */
    public class CustomAttributesImpl implements CustomAttributes {
        private Map<String, Object> customAttributesHash;

        private CustomAttributesImpl(Map<String, Object> customAttrsHash) {
            customAttributesHash = customAttrsHash;
        }

        @Override
        public Map<String, Object> asMap() {
            // Read-only view over the stored map, not a copy. put or remove on it throws
            // UnsupportedOperationException.
            return Collections.unmodifiableMap(customAttributesHash);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CustomAttributesImpl that = (CustomAttributesImpl) o;
            return Objects.equals(customAttributesHash, that.customAttributesHash);
        }

        @Override
        @Nullable
        public byte[] getBytes(@NonNull String attr) {
            // Each typed getter casts the stored value, so the getter must match what
            // parseCustomAttributes stored: byte[] for array buffers, Double for numbers and
            // String for strings. The wrong getter throws ClassCastException, and a missing key
            // gives null.
            if (customAttributesHash.containsKey(attr)) {
                return (byte[]) customAttributesHash.get(attr);
            }

            return null;
        }

        @Override
        @Nullable
        public Double getDouble(@NonNull String attr) {
            if (customAttributesHash.containsKey(attr)) {
                return (Double) customAttributesHash.get(attr);
            }

            return null;
        }

        @Override
        @Nullable
        public String getString(@NonNull String attr) {
            if (customAttributesHash.containsKey(attr)) {
                return (String) customAttributesHash.get(attr);
            }

            return null;
        }

        @Override
        public int hashCode() {
            return Objects.hash(customAttributesHash);
        }
    }

    /**
     * Final and set only by the constructor. updateDateRangeCue never changes it.
     */
    private final Date startDate;
    private String attributeClass;
    private Date endDate;
    /**
     * Null until a numeric duration has been reported, because the helper sets it only for non-NaN
     * values.
     */
    private Double duration;
    private Double plannedDuration;
    private boolean endOnNext;
    private byte[] scte35Cmd;
    private byte[] scte35In;
    private byte[] scte35Out;
    private CustomAttributesImpl customAttributes;

    public DateRangeCueImpl(PlayerEventDispatcher playerEventDispatcher,
                            String jsRef,
                            String id,
                            double startTime,
                            double endTime,
                            JSONObject content,
                            Date startDate) {
        super(playerEventDispatcher, jsRef, id, startTime, endTime, content);
        this.startDate = startDate;
    }

    @Override
    public void attachEventProcessors() {
        // Keeps the same cue object and updates its fields in place from the "cue" object in the
        // event data.
        getPlayerEventDispatcher().addEventProcessor(this, TextTrackCueEventTypes.UPDATE, new EventProcessor<UpdateEvent>() {
            @Override
            public void handle(UpdateEvent event, ExceptionPrintingJSONObject phpData) {
                // If endDate cannot be parsed, the exception is swallowed and the cue keeps
                // whatever fields were written before the failure.
                try {
                    JSONObject cue =
                            EventProcessorUtils.extractJSONObjectFromLiteData(phpData.getInternalJSONObject(), "cue");
                    DateRangeCueHelper.updateDateRangeCue(cue, DateRangeCueImpl.this);
                } catch (ParseException exception) {
                    // nothing to do here
                }
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals compares the base cue fields first. Byte arrays use Arrays.equals, so two
        // cues decoded from the same Base64 text compare equal even though their arrays are
        // distinct objects.
        if (!super.equals(o)) return false;
        DateRangeCueImpl that = (DateRangeCueImpl) o;
        return endOnNext == that.endOnNext &&
                Objects.equals(attributeClass, that.attributeClass) &&
                Objects.equals(startDate, that.startDate) &&
                Objects.equals(endDate, that.endDate) &&
                Objects.equals(duration, that.duration) &&
                Objects.equals(plannedDuration, that.plannedDuration) &&
                Arrays.equals(scte35Cmd, that.scte35Cmd) &&
                Arrays.equals(scte35Out, that.scte35Out) &&
                Arrays.equals(scte35In, that.scte35In) &&
                Objects.equals(customAttributes, that.customAttributes);
    }

    @Nullable
    public String getAttributeClass() {
        return attributeClass;
    }

    /**
     * Null when the last creation or update carried no customAttributes object.
     */
    @Override
    public CustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    @Nullable
    public Double getDuration() {
        return duration;
    }

    @Nullable
    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Nullable
    public Double getPlannedDuration() {
        return plannedDuration;
    }

    @Nullable
    public byte[] getScte35Cmd() {
        return scte35Cmd;
    }

    @Nullable
    public byte[] getScte35In() {
        return scte35In;
    }

    @Nullable
    public byte[] getScte35Out() {
        return scte35Out;
    }

    @NonNull
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, with the byte arrays hashed by content.
        // Each array is folded in with the 31 multiplier: a result r becomes 31*r +
        // Arrays.hashCode(scte35Cmd), then the same step repeats for Out and In.
        int result = Objects.hash(super.hashCode(), attributeClass, startDate, endDate, duration, plannedDuration, endOnNext, customAttributes);
        result = 31 * result + Arrays.hashCode(scte35Cmd);
        result = 31 * result + Arrays.hashCode(scte35Out);
        result = 31 * result + Arrays.hashCode(scte35In);
        return result;
    }

    public boolean isEndOnNext() {
        return endOnNext;
    }

    public void setAttributeClass(String attributeClass) {
        this.attributeClass = attributeClass;
    }

    /**
     * A new wrapper is created each time, so an earlier customAttributes reference keeps its old
     * map. Without a map there is no wrapper.
     */
    public void setCustomAttributes(Map<String, Object> attrs) {
        this.customAttributes = attrs == null ? null : new CustomAttributesImpl(attrs);
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setEndOnNext(boolean endOnNext) {
        this.endOnNext = endOnNext;
    }

    public void setPlannedDuration(Double plannedDuration) {
        this.plannedDuration = plannedDuration;
    }

    public void setScte35Cmd(byte[] scte35Cmd) {
        this.scte35Cmd = scte35Cmd;
    }

    public void setScte35In(byte[] scte35In) {
        this.scte35In = scte35In;
    }

    public void setScte35Out(byte[] scte35Out) {
        this.scte35Out = scte35Out;
    }
}
