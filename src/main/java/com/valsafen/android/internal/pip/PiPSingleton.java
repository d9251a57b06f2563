package com.valsafen.android.internal.pip;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.pip.PiPType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one picture-in-picture session of the process: which player (by holder id) is in PiP, and the
 * listeners told when it enters and leaves.
 */
public class PiPSingleton {
    private static PiPSingleton instance;

    private final Map<Integer, List<PiPEventListener>> listeners = new HashMap<>();
    private Integer currentId = null;

    public static synchronized PiPSingleton getInstance() {
        if (instance == null) {
            instance = new PiPSingleton();
        }
        return instance;
    }

    public void addEventListener(int id, PiPEventListener listener) {
        List<PiPEventListener> list = listeners.get(id);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(id, list);
        }
        list.add(listener);
    }

    public void removeEventListener(int id, PiPEventListener listener) {
        List<PiPEventListener> list = listeners.get(id);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * The ACTIVITY type puts the view's activity in the system's picture-in-picture mode where the
     * platform supports it; the listeners of the player are told in both cases.
     */
    public void enterPiP(int id, ValsaFenView view, PiPType pipType) {
        currentId = id;
        if (pipType == PiPType.ACTIVITY && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Activity activity = findActivity(view.getContext());
            if (activity != null) {
                activity.enterPictureInPictureMode(new android.app.PictureInPictureParams.Builder().build());
            }
        }
        for (PiPEventListener listener : copy(id)) {
            listener.onEnter();
        }
    }

    public void exitPiP() {
        if (currentId == null) {
            return;
        }
        int id = currentId;
        currentId = null;
        for (PiPEventListener listener : copy(id)) {
            listener.onExit();
        }
    }

    private List<PiPEventListener> copy(int id) {
        List<PiPEventListener> list = listeners.get(id);
        return list == null ? new ArrayList<PiPEventListener>() : new ArrayList<>(list);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
