/*
 * Polls the web player for playback metrics while it plays and keeps the latest result. A PLAY
 * event starts one Timer, and each tick evaluates the player's metrics object in JavaScript. The
 * callback parses that JSON into the MetricsImpl that getMetrics returns. An ENDED event cancels
 * the timer, and a new source clears the stored metrics before the source change goes on.
 */
package com.valsafen.android.internal.metrics;

import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.valsafen.android.api.event.player.EndedEvent;
import com.valsafen.android.api.event.player.PlayEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Timer;
import java.util.TimerTask;

public class MetricsManager implements AsyncSourceChangePreProcessor {

    private final NoOpPlayer player;
    private MetricsImpl metrics = null;
    private Timer metricsTimer = null;

    /**
     * Timer period in milliseconds, so one poll runs every 2000 ms.
     */
    private static final int METRICS_TIMER_PERIOD = 2000;

    public MetricsManager(NoOpPlayer player) {
        this.player = player;
        registerEventProcessors();
    }

    @Override
    public void handleNewSource(SourceDescription newSource, RequestCallback<SourceDescription> callback) {
        // Clears old results so that getMetrics returns null until the next poll for the new
        // source, and the source itself passes through unchanged.
        metrics = null;
        callback.handleResult(newSource);
    }

    private void registerEventProcessors() {
        player.getPlayerEventDispatcher().addEventProcessor(player, PlayerEventTypes.PLAY,
                new EventProcessor<PlayEvent>() {
                    @Override
                    public void handle(PlayEvent event, ExceptionPrintingJSONObject jsonObject) {
                        // Only one timer runs: repeated PLAY events while the timer exists
                        // schedule nothing new.
                        if (metricsTimer == null) {
                            metricsTimer = new Timer();
                            // A zero delay runs the first poll at once, and later polls follow
                            // every period on the Timer's own background thread.
                            metricsTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    updateMetrics();
                                }
                            }, 0, METRICS_TIMER_PERIOD);
                        }
                    }
                });

        player.getPlayerEventDispatcher().addEventProcessor(player, PlayerEventTypes.ENDED,
                new EventProcessor<EndedEvent>() {
                    @Override
                    public void handle(EndedEvent event, ExceptionPrintingJSONObject jsonObject) {
                        resetMetricsTimer();
                    }
                });
    }

    public MetricsImpl getMetrics() {
        return metrics;
    }

    public void setMetrics(MetricsImpl metrics) {
        this.metrics = metrics;
    }

    public void updateMetrics() {
        // The expression is the player's JavaScript reference followed by ".metrics", and its
        // value comes back as a JSON string.
        player.getJavaScript().execute(player.getJsRef() + ".metrics", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // Each answer replaces the whole object, and a JSON null yields null metrics.
                metrics = new Gson().fromJson(value, MetricsImpl.class);
            }
        });
    }

    public void resetMetricsTimer() {
        if (metricsTimer != null) {
            // A cancelled Timer cannot take new tasks, so the field is cleared and the next PLAY
            // builds a fresh timer.
            metricsTimer.cancel();
            metricsTimer = null;
        }
    }
}
