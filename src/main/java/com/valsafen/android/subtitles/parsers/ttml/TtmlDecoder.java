/*
 * Wraps ExoPlayer's TTML decoder in a blocking call. The whole document goes in as one input
 * buffer at time 0, and the output is polled for up to two seconds. The cues at time 0 and at each
 * event time are copied into a sorted map before the output buffer is released. decode is
 * synchronized because all calls share one decoder and its buffers. Decoder failures, timeouts and
 * interrupts surface as CueParseException.
 */
package com.valsafen.android.subtitles.parsers.ttml;

// Player SDK type, absent from the tree; written with only the members its callers use.

import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.valsafen.android.internal.cueparsing.CueParseException;
import com.valsafen.android.subtitles.Cue;
import com.valsafen.android.subtitles.parsers.Subtitle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Decodes a TTML document with ExoPlayer's TTML decoder. The document's cues are read out at once,
 * per event time, so the decoder's buffer is free for the next document.
 */
public class TtmlDecoder {
    private static final long DECODE_TIMEOUT_MS = 2000;

    private final com.google.android.exoplayer2.text.ttml.TtmlDecoder decoder =
            new com.google.android.exoplayer2.text.ttml.TtmlDecoder();

    public synchronized Subtitle decode(byte[] data, int length, boolean reset) throws CueParseException {
        final TreeMap<Long, List<Cue>> cuesByTime = new TreeMap<>();
        try {
            if (reset) {
                decoder.flush();
            }
            // Null when the decoder has no free input buffer.
            SubtitleInputBuffer input = decoder.dequeueInputBuffer();
            if (input == null) {
                throw new CueParseException("TTML decoder is busy", null);
            }
            input.ensureSpaceForWrite(length);
            input.data.put(data, 0, length);
            // Flip sets the limit to the bytes written and rewinds, so the decoder reads exactly
            // length bytes.
            input.flip();
            input.timeUs = 0;
            input.subsampleOffsetUs = 0;
            decoder.queueInputBuffer(input);
            SubtitleOutputBuffer output = decoder.dequeueOutputBuffer();
            long deadline = System.currentTimeMillis() + DECODE_TIMEOUT_MS;
            while (output == null) {
                // The flush drops the pending input so a later call does not collect this
                // document's output.
                if (System.currentTimeMillis() > deadline) {
                    decoder.flush();
                    throw new CueParseException("TTML decoding timed out", null);
                }
                Thread.sleep(1);
                output = decoder.dequeueOutputBuffer();
            }
            try {
                cuesByTime.put(0L, toCues(output.getCues(0L)));
                for (int i = 0; i < output.getEventTimeCount(); i++) {
                    long timeUs = output.getEventTime(i);
                    cuesByTime.put(timeUs, toCues(output.getCues(timeUs)));
                }
            } finally {
                // Released in finally so the output buffer goes back to the decoder even when
                // building the cues throws.
                output.release();
            }
        } catch (SubtitleDecoderException e) {
            throw new CueParseException("TTML could not be decoded", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new CueParseException("TTML decoding was interrupted", e);
        }
        return new Subtitle() {
            @Override
            public List<Cue> getCues(long timeUs) {
                // For event times 0, 1,000,000 and 3,000,000 µs, a lookup at 2,500,000 gets the
                // cues from 1,000,000; a negative time finds no entry and gets an empty list.
                Map.Entry<Long, List<Cue>> entry = cuesByTime.floorEntry(timeUs);
                return entry == null ? new ArrayList<Cue>() : new ArrayList<>(entry.getValue());
            }
        };
    }

    private static List<Cue> toCues(List<com.google.android.exoplayer2.text.Cue> rendererCues) {
        List<Cue> cues = new ArrayList<>();
        for (com.google.android.exoplayer2.text.Cue cue : rendererCues) {
            cues.add(new Cue(cue));
        }
        return cues;
    }
}
