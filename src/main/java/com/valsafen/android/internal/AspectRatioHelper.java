/*
 * Computes measure specs that size a view to the aspect ratio of its content. Content size and
 * mode come in through setParams, setSize or setAspectRatio, and each change asks the view for a
 * new layout and redraw. getSizes then turns the incoming width and height specs into adjusted
 * ones. While either content dimension is zero, or the mode is FILL, the incoming specs pass
 * through unchanged.
 */
package com.valsafen.android.internal;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.valsafen.android.api.player.AspectRatio;

public class AspectRatioHelper {

    /**
     * The view that is laid out again and redrawn whenever the content size or mode changes.
     */
    private final View view;
    /**
     * Content dimensions. Zero in either one makes getSizes return the incoming specs as they are.
     */
    private int contentWidth, contentHeight;
    /**
     * Starts as FIT, so a size set before any mode is chosen is fitted inside the view.
     */
    private AspectRatio aspectRatio = AspectRatio.FIT;

    public AspectRatioHelper(@NonNull View view) {
        this.view = view;
    }

    public void clear() {
        // The cast requires the parent to be a ViewGroup. addView without an index puts the view
        // back as the last child of that parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        // Re-attach the view to its parent to force a fresh layout.
        if (parent != null) {
            parent.removeView(view);
            parent.addView(view);
        }
    }

    public Pair<Integer, Integer> getSizes(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentWidth == 0 || contentHeight == 0 || aspectRatio == AspectRatio.FILL) {
            // Measure as usual
            return Pair.create(widthMeasureSpec, heightMeasureSpec);
        } else {
            int viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            // Height the view would need at its full width, computed with integer division. For
            // 1920x1080 content in a 1080x1920 spec this is 1080*1080/1920 = 607.
            int predictedViewHeight = viewWidth * contentHeight / contentWidth;
            // Use the content size to determine the size of the view.
            if (aspectRatio == AspectRatio.FIT) {
                // FIT keeps the height and narrows the width when the full-width height would not
                // fit. In the example 607 fits under 1920, so the result is exactly 1080x607.
                if (predictedViewHeight > viewHeight) {
                    viewWidth = viewHeight * contentWidth / contentHeight;
                } else {
                    viewHeight = predictedViewHeight;
                }
                return Pair.create(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY));
            } else {
                // Other ratios: scale the content so that it covers the view
                if (predictedViewHeight > viewHeight) {
                    // Cover grows one side beyond the view. In the example 607 is not above 1920,
                    // so the width becomes 1920*1920/1080 = 3413 and the height stays 1920.
                    viewHeight = predictedViewHeight;
                } else {
                    viewWidth = viewHeight * contentWidth / contentHeight;
                }
                // AT_MOST allows up to the enlarged size, which can be larger than the spec that
                // came in.
                return Pair.create(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.AT_MOST));
            }
        }
    }

    /**
     * Returns early when the mode is unchanged, so repeated calls trigger no extra layout pass.
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        if (this.aspectRatio == aspectRatio)
            return;
        this.aspectRatio = aspectRatio;
        view.requestLayout();
        view.invalidate();
    }

    /**
     * Changes size and mode together, and requests layout only when at least one of the three
     * values differs.
     */
    public void setParams(AspectRatio aspectRatio, int width, int height) {
        if (width != contentWidth || height != contentHeight || aspectRatio != this.aspectRatio) {
            contentWidth = width;
            contentHeight = height;
            this.aspectRatio = aspectRatio;
            view.requestLayout();
            view.invalidate();
        }
    }

    /**
     * Unlike setParams, this always requests layout and a redraw, even when the size has not
     * changed.
     */
    public void setSize(int videoWidth, int videoHeight) {
        contentWidth = videoWidth;
        contentHeight = videoHeight;
        view.requestLayout();
        view.invalidate();
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getContentWidth() {
        return contentWidth;
    }
}
