/*
 * Each holder takes a sequential id from a static counter. The orientation handler is attached
 * separately through setOrientationHandler, and onDestroy also destroys it.
 */
package com.valsafen.android.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.fullscreen.FullScreenManager;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.orientation.OrientationHandler;

/**
 * Wraps a ValsaFenView until onDestroy clears it. After that, most getters throw
 * InternalValsaFenDestroyedException, while getGlobalVisibleRect and isShown return false.
 */
public class ValsaFenViewHolder {
    /**
     * Shared by all holders and only ever increased, so ids are not reused within a process.
     */
    private static int viewCount;
    private int id;
    private ValsaFenView tpv;
    private OrientationHandler orientationHandler;

    public ValsaFenViewHolder(ValsaFenView tpv) {
        // Post-increment gives the first holder id 0 and leaves the counter at 1.
        this.id = viewCount++;
        this.tpv = tpv;
    }

    @Nullable
    public Cast getCast() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        } else {
            return tpv.getCast();
        }
    }

    public Context getContext() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        } else {
            return tpv.getContext();
        }
    }

    public FullScreenManager getFullScreenManager() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        } else {
            return tpv.getFullScreenManager();
        }
    }

    /**
     * Returns false instead of throwing after destruction, so visibility checks can run on a
     * destroyed view.
     */
    public boolean getGlobalVisibleRect(Rect rect) {
        if (tpv == null) {
            return false;
        } else {
            return tpv.getGlobalVisibleRect(rect);
        }
    }

    public ValsaFenView getInternalView() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        } else {
            return tpv;
        }
    }

    @Nullable
    public OrientationHandler getOrientationHandler() {
        return orientationHandler;
    }

    public Player getPlayer() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        } else {
            return tpv.getPlayer();
        }
    }

    public Resources getResources() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        } else {
            return tpv.getResources();
        }
    }

    public ValsaFenSettings getSettings() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        } else {
            return tpv.getSettings();
        }
    }

    public int getTHEOid() {
        return id;
    }

    /**
     * Although it declares the exception, this never throws it and returns false once destroyed.
     */
    public boolean isShown() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            return false;
        } else {
            return tpv.isShown();
        }
    }

    public void onDestroy() {
        // A second call finds tpv null and returns before reaching the orientation handler, so the
        // handler is destroyed at most once.
        if (tpv == null) {
            return;
        } else {
            tpv = null;
        }
        // setOrientationHandler must have been given a non-null handler before the first
        // onDestroy. Otherwise this throws NullPointerException after tpv has already been
        // cleared.
        orientationHandler.onDestroy();
    }

    public void setOrientationHandler(OrientationHandler orientationHandler) {
        this.orientationHandler = orientationHandler;
    }
}
