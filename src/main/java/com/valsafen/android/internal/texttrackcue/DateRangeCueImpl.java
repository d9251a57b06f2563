/*
 * Extends the base cue with date-range metadata: a fixed start date, plus a mutable end date,
 * durations, an end-on-next flag, three byte arrays named for SCTE-35 and a map of custom
 * attributes. DateRangeCueParser fills these through the setters right after construction. It
 * fills them again whenever the dispatcher delivers an UPDATE event for this cue, through the
 * processor that the overridden attachEventProcessors registers. Equality extends the base
 * comparison with every one of these fields and compares byte arrays by content; hashCode mirrors
 * it.
 */
package com.valsafen.android.internal.texttrackcue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEventTypes;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.UpdateEvent;
import com.valsafen.android.api.player.track.texttrack.cue.DateRangeCue;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.playerutil.LiteDataUtil;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

class DateRangeCueImpl extends BaseTextTrackCue implements DateRangeCue {

    private static final String TAG = "b";

    private String attributeClass;
    /**
     * Final and set only by the constructor; the update path never changes it.
     */
    private final Date startDate;
    private Date endDate;
    /**
     * Boxed so that null can mean absent; the parser leaves it untouched when the JSON carries no
     * number.
     */
    private Double duration;
    private Double plannedDuration;
    private boolean endOnNext;
    private byte[] scte35Cmd;
    private byte[] scte35In;
    private byte[] scte35Out;
    private CustomAttributesImpl customAttributes;

    public DateRangeCueImpl(final AbstractJsEventDispatcher playerEventDispatcher,
                            final String jsRef,
                            final String id,
                            final long uid,
                            final double startTime,
                            final double endTime,
                            final JSONObject content,
                            final Date startDate) {
        super(playerEventDispatcher, jsRef, id, uid, startTime, endTime, content);
        this.startDate = startDate;
    }

    @Override
    public void attachEventProcessors() {
        // This override runs from the base constructor, before startDate is assigned; it only
        // registers the processor and reads no field of this cue at that moment.
        getPlayerEventDispatcher().addEventProcessor(this, TextTrackCueEventTypes.UPDATE, new EventProcessor<UpdateEvent>() {
            @Override
            public void handle(final UpdateEvent event,
                               final ExceptionPrintingJSONObject json) {
                // Pulls the cue object out of the event's JSON and reapplies it through the
                // parser, mutating this instance in place. A ParseException is swallowed, so
                // setters that ran before it keep their new values and later fields keep their old
                // ones.
                try {
                    DateRangeCueParser.updateDateRangeCue(LiteDataUtil.extractJSONObjectFromLiteData(json.getInternalJSONObject(), "cue"), DateRangeCueImpl.this);
                } catch (ParseException ignored) {
                }
            }
        });
    }

    @Override
    @NonNull
    public Date getStartDate() {
        return startDate;
    }

    @Nullable
    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Nullable
    @Override
    public Double getDuration() {
        return duration;
    }

    @Nullable
    @Override
    public Double getPlannedDuration() {
        return plannedDuration;
    }

    @Override
    public boolean isEndOnNext() {
        return endOnNext;
    }

    @Nullable
    @Override
    public byte[] getScte35Cmd() {
        return scte35Cmd;
    }

    @Nullable
    @Override
    public byte[] getScte35In() {
        return scte35In;
    }

    @Nullable
    @Override
    public byte[] getScte35Out() {
        return scte35Out;
    }


    @Nullable
    @Override
    public String getAttributeClass() {
        return attributeClass;
    }

    @Override
    public DateRangeCue.CustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setAttributeClass(String attributeClass) {
        this.attributeClass = attributeClass;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setPlannedDuration(Double plannedDuration) {
        this.plannedDuration = plannedDuration;
    }

    public void setEndOnNext(boolean endOnNext) {
        this.endOnNext = endOnNext;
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

    /**
     * The map is wrapped, not copied, so later changes to it show through getCustomAttributes.
     */
    public void setCustomAttributes(Map<String, Object> attributes) {
        // Without a map there is no wrapper.
        this.customAttributes = attributes == null ? null : new CustomAttributesImpl(attributes);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        DateRangeCueImpl that = (DateRangeCueImpl) o;
        // Byte arrays go through Arrays.equals, so distinct arrays with identical bytes match;
        // custom attributes compare by map equality, where byte array values compare by reference.
        return endOnNext == that.endOnNext && Objects.equals(attributeClass, that.attributeClass) && Objects.equals(startDate, that.startDate) && Objects.equals(endDate, that.endDate) && Objects.equals(duration, that.duration) && Objects.equals(plannedDuration, that.plannedDuration) && Arrays.equals(scte35Cmd, that.scte35Cmd) && Arrays.equals(scte35Out, that.scte35Out) && Arrays.equals(scte35In, that.scte35In) && Objects.equals(customAttributes, that.customAttributes);
    }

    @Override
    public int hashCode() {
        // The arrays are folded in separately with the usual 31 multiplier, because Objects.hash
        // would use their identity hashes.
        int result = Objects.hash(super.hashCode(), attributeClass, startDate, endDate, duration, plannedDuration, endOnNext, customAttributes);
        result = 31 * result + Arrays.hashCode(scte35Cmd);
        result = 31 * result + Arrays.hashCode(scte35Out);
        result = 31 * result + Arrays.hashCode(scte35In);
        return result;
    }

    /**
     * Read-only view over the attribute map; each typed getter casts the stored value, so reading
     * a key through the wrong getter throws ClassCastException, while a missing key returns null.
     */
    public class CustomAttributesImpl implements DateRangeCue.CustomAttributes {

        private Map<String, Object> customAttributesHash;

        private CustomAttributesImpl(final Map<String, Object> customAttributesHash) {
            this.customAttributesHash = customAttributesHash;
        }

        @Override
        public Double getDouble(final String key) {
            if (customAttributesHash.containsKey(key)) {
                return (Double) customAttributesHash.get(key);
            }
            return null;
        }

        @Override
        public String getString(final String key) {
            if (customAttributesHash.containsKey(key)) {
                return (String) customAttributesHash.get(key);
            }
            return null;
        }

        @Override
        public byte[] getBytes(final String key) {
            if (customAttributesHash.containsKey(key)) {
                return (byte[]) customAttributesHash.get(key);
            }
            return null;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            CustomAttributesImpl that = (CustomAttributesImpl) o;
            return Objects.equals(customAttributesHash, that.customAttributesHash);
        }

        @Override
        public int hashCode() {
            return Objects.hash(customAttributesHash);
        }

        @Override
        public Map<String, Object> asMap() {
            // An unmodifiable view, not a copy: callers see later changes to the wrapped map but
            // cannot change it themselves.
            return Collections.unmodifiableMap(customAttributesHash);
        }
    }
}
