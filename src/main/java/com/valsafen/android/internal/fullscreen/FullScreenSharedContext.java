package com.valsafen.android.internal.fullscreen;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import android.content.Intent;

import com.valsafen.android.internal.view.PlayerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide fullscreen state, kept per player view holder id: the listeners that follow a
 * player's fullscreen activity, and which players have their fullscreen coupled to the orientation.
 */
public class FullScreenSharedContext {
    private static FullScreenSharedContext instance;

    private final Map<Integer, List<FullScreenListener>> listeners = new HashMap<>();
    private final Set<Integer> decoupled = new HashSet<>();

    public interface FullScreenListener {
        void onCreateIntent(Intent intent);

        void onCreateFullScreenActivity();

        void onResumeFullScreenActivity();

        void onDestroyFullScreenActivity();
    }

    public static synchronized FullScreenSharedContext fullScreenSharedContext() {
        if (instance == null) {
            instance = new FullScreenSharedContext();
        }
        return instance;
    }

    public void addFullScreenListener(int id, FullScreenListener listener) {
        List<FullScreenListener> list = listeners.get(id);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(id, list);
        }
        list.add(listener);
    }

    public void removeFullScreenListener(int id, FullScreenListener listener) {
        List<FullScreenListener> list = listeners.get(id);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * A copy, so a listener can remove itself while being notified.
     */
    public List<FullScreenListener> getFullScreenListeners(int id) {
        List<FullScreenListener> list = listeners.get(id);
        return list == null ? new ArrayList<FullScreenListener>() : new ArrayList<>(list);
    }

    public void onCoupleOrientation() {
        decoupled.clear();
    }

    public void onDecoupleOrientation(int id) {
        decoupled.add(id);
    }

    public void onDestroy(PlayerViewHolder holder) {
        listeners.remove(holder.getTHEOid());
        decoupled.remove(holder.getTHEOid());
    }
}
