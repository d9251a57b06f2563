/*
 * Binds a video tile layout. The constructor fills a four-slot view array, passes the two
 * AppCompatImageViews and the ImageView to the superclass and keeps the root as mboundView0; it
 * then marks the binding dirty and schedules a rebind. The dirty flags are the only state, set,
 * read and cleared under the instance lock, and a rebind writes nothing to the views.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

/**
 * Binding of list_item_content_video: a tile with the content image, the play icon and the seen
 * overlay, and no variables.
 */
public class VideoItemContentBindingImpl extends VideoItemContentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, found by its tag; the three views with ids take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_image, 1);
        sViewsWithIds.put(R.id.play_icon, 2);
        sViewsWithIds.put(R.id.seen_overlay, 3);
    }

    @NonNull
    public final View mboundView0;

    /**
     * -1 sets every bit, so the binding counts as pending from creation; invalidateAll then leaves
     * only bit 0x1, which executeBindings resets to 0.
     */
    public long mDirtyFlags = -1L;

    public VideoItemContentBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public VideoItemContentBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1],
            (AppCompatImageView) bindings[2], (ImageView) bindings[3]);
        this.mboundView0 = (View) bindings[0];
        // Clears the tag that mapBindings read to find the root, now that the root is held in
        // mboundView0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, once every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
