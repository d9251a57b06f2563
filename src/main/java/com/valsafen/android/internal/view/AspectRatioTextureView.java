/*
 * Renders video from a ContentPlayer through a TextureView, with the measured size chosen by an
 * AspectRatioHelper, in the same way as the surface-based variant. The view listens to its own
 * SurfaceTexture. When the texture becomes available, the view wraps it in a Surface and gives
 * that Surface to the player. When the texture is destroyed, the view detaches the player and
 * releases the wrapper. Size-change and frame-update callbacks are ignored.
 */
package com.valsafen.android.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Pair;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.valsafen.android.core.player.ContentPlayer;
import com.valsafen.android.internal.AspectRatioHelper;

/**
 * A class that is responsible for displaying videos with a variable aspect ratio while using a texture view.
 */
@SuppressLint("ViewConstructor")
public class AspectRatioTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "AspectRatioTextureView";

    private final ContentPlayer coreContentPlayer;
    private final AspectRatioHelper aspectRatioHelper;
    /**
     * Set only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; this view creates
     * the wrapper and is the one that releases it.
     */
    private Surface surface;

    /**
     * Creates a new instance
     *
     * @param context Android context.
     * @param coreContentPlayer video player
     */
    public AspectRatioTextureView(Context context, ContentPlayer coreContentPlayer) {
        super(context);
        this.coreContentPlayer = coreContentPlayer;
        aspectRatioHelper = new AspectRatioHelper(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);
        // The listener must be set before the view is attached, or the availability callback would
        // be missed and the player would never get a Surface.
        setSurfaceTextureListener(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Pair<Integer, Integer> sizes = aspectRatioHelper.getSizes(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(sizes.first, sizes.second);
    }

    public AspectRatioHelper getAspectRatioHelper() {
        return aspectRatioHelper;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        // Video is rendered onto a Surface wrapping the newly available SurfaceTexture.
        surface = new Surface(surfaceTexture);
        coreContentPlayer.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        // The player is detached first so that it stops rendering before the Surface it was
        // drawing to is released below.
        coreContentPlayer.setSurface(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true tells TextureView that no more rendering happens on the texture, so
        // TextureView releases the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        // Not used
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
        // Not used
    }
}
