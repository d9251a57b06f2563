/*
 * Turns YoSpace ID3 frames, carried as cues on metadata text tracks, into TimedMetadata for the
 * YoSpace SDK. Once addEventListeners has run, each metadata track added to the list gets an
 * exit-cue processor, and that processor is unregistered when the track is removed. When a cue
 * exits, the frames of the cues that end at the same time are collected, TimedMetadata is built
 * from YMID, YSEQ, YTYP and YDUR or else from YPRG, and it is pushed to metadataSource. The
 * contributing cues are then marked so that their own exits do not report again, and destroy
 * undoes all registrations and marks.
 */
package com.valsafen.android.internal.ads.yospace.session;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.valsafen.android.api.event.track.texttrack.ExitCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.AddTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.RemoveTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackKind;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.api.util.SimpleList;
import com.valsafen.android.internal.ads.yospace.YoSpaceFrame;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.yospace.hls.TimedMetadata;
import com.yospace.util.event.EventSourceImpl;

import d0.e.c.k;
import d0.e.c.z;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class YoSpaceID3Handler {
    /**
     * Holds the most recently built exit-cue processor; removal and destroy use the per-track map
     * below instead.
     */
    private EventProcessor<ExitCueEvent> exitEventEventProcessor;
    /**
     * Cues whose next exit is swallowed instead of reported; because this is a list, a cue marked
     * twice needs two unmarks.
     */
    private List<TextTrackCue> markedCues = new ArrayList<>();
    /**
     * Keyed by track so the exact processor instance registered on a track can be unregistered
     * later.
     */
    private final Map<TextTrackImpl, EventProcessor<ExitCueEvent>> exitCueProcessors = new HashMap<>();

    private String TAG = YoSpaceID3Handler.class.getSimpleName();
    private final TextTrackListImpl textTrackList;
    private final EventSourceImpl<TimedMetadata> metadataSource;


    public YoSpaceID3Handler(TextTrackListImpl textTrackList, EventSourceImpl<TimedMetadata> metadataSource) {
        this.textTrackList = textTrackList;
        this.metadataSource = metadataSource;
    }
    /**
     * For each added metadata track, registers an ExitCueEventProcessor on that track's dispatcher
     * and records it in exitCueProcessors; tracks of other kinds are ignored.
     */
    @Nullable
    private EventProcessor<AddTrackEvent> addTrackEventEventProcessor = new EventProcessor<AddTrackEvent>() {
        @Override
        public void handle(AddTrackEvent event, ExceptionPrintingJSONObject additionalFields) {
            if (event.getTrack().getKind().equals(TextTrackKind.METADATA.getType())) {
                if (event.getTrack() != null) {
                    TextTrackImpl textTrack = (TextTrackImpl) event.getTrack();
                    exitEventEventProcessor =
                        new ExitCueEventProcessor(textTrack) {
                            @Override
                            public void handle(ExitCueEvent exitCueEvent, ExceptionPrintingJSONObject exitCueFields) {
                                // this.track is the track captured at construction, so each
                                // processor reports cues against its own track.
                                handleCues(this.track, exitCueEvent.getCue());
                            }
                        };

                    textTrack.getPlayerEventDispatcher().addEventProcessor(textTrack, TextTrackEventTypes.EXITCUE, exitEventEventProcessor);
                    exitCueProcessors.put(textTrack, exitEventEventProcessor);
                }
            }

        }
    };

    /**
     * Remove subscription for ExitCue
     */
    private EventProcessor<RemoveTrackEvent> removeTrackEventEventProcessor = new EventProcessor<RemoveTrackEvent>() {
        @Override
        public void handle(RemoveTrackEvent event, ExceptionPrintingJSONObject additionalFields) {
            if (event.getTrack().getKind().equals(TextTrackKind.METADATA.getType())) {
                if (event.getTrack() != null) {
                    TextTrackImpl track = (TextTrackImpl) event.getTrack();
                    // Nothing is removed when no processor was registered for this track.
                    EventProcessor<ExitCueEvent> processor = exitCueProcessors.remove(track);
                    if (processor != null) {
                        track.getPlayerEventDispatcher().removeEventProcessor(track, TextTrackEventTypes.EXITCUE, processor);
                    }
                }
            }
        }
    };

    /**
     * No track or cue events reach this handler until this is called; destroy reverses it.
     */
    public void addEventListeners() {
        textTrackList.getPlayerEventDispatcher().addEventProcessor(textTrackList, TextTrackListEventTypes.ADDTRACK, addTrackEventEventProcessor);
        textTrackList.getPlayerEventDispatcher().addEventProcessor(textTrackList, TextTrackListEventTypes.REMOVETRACK, removeTrackEventEventProcessor);
    }

    /**
     * Marks are dropped and the list listeners are removed, so no further track processors get
     * registered; then every per-track processor is unregistered and the map is emptied.
     */
    public void destroy() {
        markedCues.clear();
        removeEventListeners();
        for (Map.Entry<TextTrackImpl, EventProcessor<ExitCueEvent>> entry : exitCueProcessors.entrySet()) {
            entry.getKey().getPlayerEventDispatcher().removeEventProcessor(entry.getKey(), TextTrackEventTypes.EXITCUE, entry.getValue());
        }
        exitCueProcessors.clear();
    }

    /**
     * Unmarking comes last because sendReportToYoSpace marks every cue that supplied a frame, this
     * one included; the exited cue must not stay marked, while the others stay marked until their
     * own exits.
     */
    private void createReport(TextTrackCue cue, TextTrack track) {
        Map<YoSpaceFrame.Type, Pair<YoSpaceFrame, TextTrackCue>> hash = findRelatedYoSpaceCues(cue, track);
        sendReportToYoSpace(hash);
        unmarkCue(cue);
    }

    /**
     * Search for YoSpace frames inside the TextTrack
     * between a cue with the same id as the passed in cue and
     * the next cue with the same endTime as the passed in cue.
     *
     * @param cue Cue to match on id for the starting position to search for YoSpaceFrames
     * @param track Track to search through for YoSpaceFrames
     * @return Returns a hash of YoSpaceTypes and a Pair containing their YoSpaceFrame and the TextTrackCue the frame came from,
     * empty if no YoSpaceFrames were found
     */
    public Map<YoSpaceFrame.Type, Pair<YoSpaceFrame, TextTrackCue>> findRelatedYoSpaceCues(TextTrackCue cue, TextTrack track) {
        Map<YoSpaceFrame.Type, Pair<YoSpaceFrame, TextTrackCue>> foundYoSpaceFrames = new HashMap<>();

        if (cue == null || track == null || track.getCues() == null) {
            return foundYoSpaceFrames;
        }

        // Related frames are recognised by ending at the same time as the exited cue, compared
        // within 0.0001 to absorb floating-point differences.
        double endTimeForCaseOfExitEnter = cue.getEndTime();
        SimpleList<TextTrackCue> cues = track.getCues();
        boolean startGrabbing = false;

        // This is null when the cue's content holds no parsable frame; then no start frame is
        // recorded and the scan below never stops early.
        YoSpaceFrame startCueFrame = getYoSpaceFrame(cue);

        for (int i = 0; i < cues.length(); i++) {
            TextTrackCue frameCue = cues.getItem(i);
            if (!startGrabbing) {
                TextTrackCue firstCue = cues.getItem(i);
                // Cues before the first one with a matching id are skipped; if no id matches, the
                // result stays empty.
                if (firstCue.getId().equals(cue.getId())) {
                    startGrabbing = true;
                    if (startCueFrame != null) {
                        // The stored cue is the list entry with the matching id, which need not be
                        // the instance that was passed in.
                        foundYoSpaceFrames.put(startCueFrame.getId(), new Pair<>(startCueFrame, frameCue));
                    }
                }

                continue;
            }

            YoSpaceFrame frame = getYoSpaceFrame(frameCue);
            // Example: with cues A(YMID, end 10), B(YSEQ, end 10), C(YTYP, end 10), D(YDUR, end
            // 10), E(YMID, end 20) and F(YMID, end 10), and A as the exited cue, B to D are added,
            // E is skipped for its end time, and F stops the scan because its type matches A's.
            if (Math.abs(frameCue.getEndTime() - endTimeForCaseOfExitEnter) < 0.0001 && frame != null) {
                //Check if the id is the same if it is we want to break out of here
                if (startCueFrame == null || startCueFrame.getId() != frame.getId()) {
                    foundYoSpaceFrames.put(frame.getId(), new Pair<>(frame, frameCue));
                } else {
                    break;
                }
            }
        }

        return foundYoSpaceFrames;
    }

    /**
     * A complete YMID, YSEQ, YTYP and YDUR set takes precedence over YPRG; if that set is
     * incomplete and YPRG is absent, nothing is sent and no cue is marked.
     */
    private void sendReportToYoSpace(final Map<YoSpaceFrame.Type, Pair<YoSpaceFrame, TextTrackCue>> hash) {
        TimedMetadata tm = null;

        YoSpaceFrame ymid = getYoSpaceFrameFromHash(YoSpaceFrame.Type.YMID, hash);
        YoSpaceFrame yseq = getYoSpaceFrameFromHash(YoSpaceFrame.Type.YSEQ, hash);
        YoSpaceFrame ytyp = getYoSpaceFrameFromHash(YoSpaceFrame.Type.YTYP, hash);
        YoSpaceFrame ydur = getYoSpaceFrameFromHash(YoSpaceFrame.Type.YDUR, hash);


        // Fallback when the other frames are incomplete.
        YoSpaceFrame yprg = getYoSpaceFrameFromHash(YoSpaceFrame.Type.YPRG, hash);

        // Check fields. Some are not mandatory (e.g. YPRG is not needed when YDUR is present)
        if (ymid != null && yseq != null && ytyp != null && ydur != null) {
            tm = TimedMetadata.createFromId3Tags(ymid.getText(), yseq.getText(), ytyp.getText(), ydur.getText());
        } else if (yprg != null) {
            // YPRG's text is passed alone, with 0.f as the second argument.
            tm = TimedMetadata.createFromId3Tags(yprg.getText(), 0.f);
        }

        if (tm != null) {
            this.metadataSource.notify(tm);
            // Every cue that supplied a frame is marked; createReport unmarks the start cue again.
            markCueFromHash(hash);
        }
    }

    private boolean isMarkedCue(TextTrackCue cue) {
        return cue != null && markedCues.contains(cue);
    }

    private void markCue(TextTrackCue cue) {
        if (cue != null) {
            markedCues.add(cue);
        }
    }

    private void markCueFromHash(final Map<YoSpaceFrame.Type, Pair<YoSpaceFrame, TextTrackCue>> hash) {
        for (Map.Entry<YoSpaceFrame.Type, Pair<YoSpaceFrame, TextTrackCue>> entry : hash.entrySet()) {
            Pair<YoSpaceFrame, TextTrackCue> pair = entry.getValue();
            markCue(pair.second);
        }
    }

    private void unmarkCue(TextTrackCue cue) {
        if (cue != null) {
            markedCues.remove(cue);
        }
    }

    private void removeEventListeners() {
        textTrackList.getPlayerEventDispatcher().removeEventProcessor(textTrackList, TextTrackListEventTypes.ADDTRACK, addTrackEventEventProcessor);
        textTrackList.getPlayerEventDispatcher().removeEventProcessor(textTrackList,TextTrackListEventTypes.REMOVETRACK, removeTrackEventEventProcessor);
    }

    /**
     * Example: after A's exit reports a group built from A, B, C and D, the cues B, C and D remain
     * marked, so their later exits only unmark them and send nothing.
     */
    private void handleCues(TextTrack track, TextTrackCue cue) {
        // Check to see if the TextTrackCue is a marked cue or not
        // If it's a marked one then unmark it else create report & mark it
        if (!isMarkedCue(cue)) {
            createReport(cue, track);
        } else {
            unmarkCue(cue);
        }
    }

    @Nullable
    private YoSpaceFrame getYoSpaceFrameFromHash(final YoSpaceFrame.Type id, final Map<YoSpaceFrame.Type, Pair<YoSpaceFrame, TextTrackCue>> foundYoSpaceCues) {
        Pair<YoSpaceFrame, TextTrackCue> pair = foundYoSpaceCues.get(id);
        return pair != null ? pair.first : null;
    }

    /**
     * Converts the string form of the content's "content" entry through jsonParser.d; returns null
     * when the cue has no content or either caught exception is thrown.
     */
    private YoSpaceFrame getYoSpaceFrame(TextTrackCue cue) {
        if(cue.getContent() != null) {
            try {
                k jsonParser = new k();
                return jsonParser.d(cue.getContent().get("content").toString(), YoSpaceFrame.class);
            } catch (z e) {
            } catch (JSONException e) {
            }
        }

        return null;
    }


    /**
     * As an inner class, each processor keeps the track it was registered on, and the anonymous
     * subclass in the add-track handler passes that track to handleCues.
     */
    public abstract class ExitCueEventProcessor implements EventProcessor<ExitCueEvent> {
        public final TextTrack track;

        public ExitCueEventProcessor(TextTrack track) {
            this.track = track;
        }
    }
}
