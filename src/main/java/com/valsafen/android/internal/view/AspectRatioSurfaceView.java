/*
 * Renders video from a ContentPlayer through a SurfaceView whose measured size comes from an
 * AspectRatioHelper. The constructor centres the view with wrap-content layout params and
 * registers the view as its own holder callback. That way the player receives the Surface when the
 * holder creates it and null when the holder destroys it. On each layout pass, onMeasure hands the
 * parent's measure specs to the helper and passes the helper's pair on to SurfaceView.
 */
package com.valsafen.android.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.valsafen.android.core.player.ContentPlayer;
import com.valsafen.android.internal.AspectRatioHelper;

/**
 * A class that is responsible for displaying videos with a variable aspect ratio while using a surface view.
 */
@SuppressLint("ViewConstructor")
public class AspectRatioSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "AspectRatioSurfaceView";

    private final ContentPlayer coreContentPlayer;
    private final AspectRatioHelper aspectRatioHelper;

    /**
     * Creates a new instance
     *
     * @param context Android context.
     */
    public AspectRatioSurfaceView(Context context, ContentPlayer coreContentPlayer) {
        super(context);
        this.coreContentPlayer = coreContentPlayer;
        aspectRatioHelper = new AspectRatioHelper(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);
        // With this registration, the player gets a Surface from this view only after the holder
        // reports creation; until then the view supplies none.
        getHolder().addCallback(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper turns the parent's constraints into the specs to measure with, and these must
        // reach the super call so that the measured dimension follows the chosen ratio.
        Pair<Integer, Integer> sizes = aspectRatioHelper.getSizes(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(sizes.first, sizes.second);
    }

    public AspectRatioHelper getAspectRatioHelper() {
        return aspectRatioHelper;
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        // Not used
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Video is rendered onto the newly available Surface.
        coreContentPlayer.setSurface(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // The player is detached before the callback returns, because the holder's Surface must
        // not be drawn to once surfaceDestroyed has returned.
        coreContentPlayer.setSurface(null);
    }
}
