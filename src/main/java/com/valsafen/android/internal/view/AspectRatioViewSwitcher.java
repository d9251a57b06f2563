/*
 * Owns one surface-based and one texture-based aspect-ratio view, both bound to the same
 * ContentPlayer, and exposes whichever one the current RenderingTarget selects. getContentView and
 * getAspectRatioHelper both key off currentRenderingTarget, so they always switch together.
 * setRenderingTarget swaps the view inside its parent and carries the aspect ratio and content
 * size over to the new helper.
 */
package com.valsafen.android.internal.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.valsafen.android.api.player.AspectRatio;
import com.valsafen.android.api.player.RenderingTarget;
import com.valsafen.android.core.player.ContentPlayer;
import com.valsafen.android.internal.AspectRatioHelper;

/**
 * A class that is responsible for displaying videos while using a surface or a texture view.
 */
public class AspectRatioViewSwitcher {
    @NonNull
    private RenderingTarget currentRenderingTarget = RenderingTarget.SURFACE_VIEW;
    @NonNull
    private final AspectRatioSurfaceView aspectRatioSurfaceView;
    @NonNull
    private final AspectRatioTextureView aspectRatioTextureView;

    /**
     * Creates a new instance
     *
     * @param context Android context.
     */
    public AspectRatioViewSwitcher(Context context, ContentPlayer contentPlayer) {
        aspectRatioSurfaceView = new AspectRatioSurfaceView(context, contentPlayer);
        aspectRatioTextureView = new AspectRatioTextureView(context, contentPlayer);
    }

    public AspectRatioHelper getAspectRatioHelper() {
        return (currentRenderingTarget == RenderingTarget.SURFACE_VIEW) ?
                aspectRatioSurfaceView.getAspectRatioHelper() :
                aspectRatioTextureView.getAspectRatioHelper();
    }

    public void setRenderingTarget(RenderingTarget value) {
        // Setting the current target again is a no-op, so the view is not removed and re-added.
        if (value == currentRenderingTarget) {
            return;
        }

        // save old state
        View oldContentView = getContentView();
        AspectRatioHelper oldARHelper = getAspectRatioHelper();
        AspectRatio ar = oldARHelper.getAspectRatio();
        int contentWidth = oldARHelper.getContentWidth();
        int contentHeight = oldARHelper.getContentHeight();

        // switch
        currentRenderingTarget = value;

        // get new state
        View newContentView = getContentView();
        AspectRatioHelper newARHelper = getAspectRatioHelper();

        // remove view from parent and add new view
        ViewGroup parent = (ViewGroup) oldContentView.getParent();
        if (parent != null) {
            parent.removeView(oldContentView);
            // addView without an index puts the new view last among the parent's children, not at
            // the old view's former position.
            parent.addView(newContentView);

            // Use old aspect ratio values.
            newARHelper.setParams(ar, contentWidth, contentHeight);
        }
    }

    public View getContentView() {
        return (currentRenderingTarget == RenderingTarget.SURFACE_VIEW) ?
                aspectRatioSurfaceView :
                aspectRatioTextureView;
    }

    public RenderingTarget getRenderingTarget() {
        return currentRenderingTarget;
    }
}
