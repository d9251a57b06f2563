package com.valsafen.android.internal.subtitleview;

// Player SDK type, absent from the tree; written with only the members its callers use.

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.valsafen.android.subtitles.Cue;
import com.valsafen.android.subtitles.ui.CaptionStyleCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The view that shows the captions over the video, drawn by ExoPlayer's SubtitleView. Its margins
 * are percentages of its own size; -1 leaves a margin unset.
 */
public class CaptionView extends FrameLayout {
    private final SubtitleView subtitleView;
    private CaptionStyleCompat style = CaptionStyleCompat.createDefault();
    private float marginLeftPercentage = -1;
    private float marginTopPercentage = -1;

    public CaptionView(Context context) {
        super(context);
        subtitleView = new SubtitleView(context);
        subtitleView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(subtitleView);
        setStyle(style);
    }

    public void setCues(List<Cue> cues) {
        List<com.google.android.exoplayer2.text.Cue> rendererCues = new ArrayList<>();
        for (Cue cue : cues) {
            rendererCues.add(cue.toRendererCue());
        }
        subtitleView.setCues(rendererCues);
    }

    /**
     * The style in use; changes to it show after it is passed to setStyle again.
     */
    public CaptionStyleCompat getStyle() {
        return style;
    }

    public void setStyle(CaptionStyleCompat style) {
        this.style = style;
        subtitleView.setStyle(new com.google.android.exoplayer2.ui.CaptionStyleCompat(style.foregroundColor,
                style.backgroundColor, style.windowColor, style.edgeType, style.edgeColor, style.typeface));
    }

    public void setFractionalTextSize(float fractionOfHeight) {
        subtitleView.setFractionalTextSize(fractionOfHeight);
    }

    public void setMargins(float leftPercentage, float topPercentage) {
        this.marginLeftPercentage = leftPercentage;
        this.marginTopPercentage = topPercentage;
        applyMargins(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMargins(w, h);
    }

    private void applyMargins(int width, int height) {
        int left = marginLeftPercentage >= 0 ? (int) (width * marginLeftPercentage / 100f) : 0;
        int top = marginTopPercentage >= 0 ? (int) (height * marginTopPercentage / 100f) : 0;
        subtitleView.setPadding(left, top, 0, 0);
    }
}
