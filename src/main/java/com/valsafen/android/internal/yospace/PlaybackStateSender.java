/*
 * Reports a PlaybackState to a YoSpace player-state event source, stamped with the player's
 * current time in whole milliseconds. It can then post an optional follow-up Runnable to the main
 * thread.
 */
package com.valsafen.android.internal.yospace;

import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.ads.yospace.session.YoSpacePlayerHelper;
import com.valsafen.android.internal.playerutil.ThreadUtil;
import com.yospace.hls.player.PlaybackState;
import com.yospace.hls.player.PlayerState;
import com.yospace.util.event.EventSourceImpl;

public class PlaybackStateSender implements YoSpacePlayerHelper {
    @Override
    public void sendPlaybackStateEventWithCurrentTime(Player player, EventSourceImpl<PlayerState> playerStateChanged, PlaybackState playbackState) {
        // Shorthand for the four-argument form with no follow-up action.
        sendPlaybackStateEventWithCurrentTime(player, playerStateChanged, playbackState, null);
    }

    @Override
    public void sendPlaybackStateEventWithCurrentTime(Player player, EventSourceImpl<PlayerState> playerStateChanged, PlaybackState playbackState, Runnable runAfter) {
        // Converts seconds to milliseconds; the int cast then truncates the value. For example,
        // 12.3456 s becomes 12345.6 and is sent as 12345.
        double currentTimeInMilliseconds = player.getCurrentTime() * 1000;
        playerStateChanged.notify(new PlayerState(playbackState, (int) currentTimeInMilliseconds, false));
        if (runAfter != null) {
            // runAfter is posted after the notify call, never run inline; a null runAfter skips
            // this step.
            ThreadUtil.postToMainThread(runAfter);
        }
    }
}
