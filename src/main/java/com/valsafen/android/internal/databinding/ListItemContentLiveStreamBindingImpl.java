/*
 * Concrete binding for the live-stream item. It maps the layout into three slots and keeps the
 * root BounceFrameLayout as frame. It has no variables to apply, so executeBindings only clears
 * the dirty mask, and that mask decides what hasPendingBindings reports.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceFrameLayout;

public class ListItemContentLiveStreamBindingImpl extends ListItemContentLiveStreamBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * content_image takes slot 1 and play_icon takes slot 2. Slot 0, the root frame, is not found
     * by id.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_image, 1);
        sViewsWithIds.put(R.id.play_icon, 2);
    }

    @NonNull
    public final BounceFrameLayout frame;

    /**
     * Starts at -1, so hasPendingBindings is true until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public ListItemContentLiveStreamBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // The slot count of 3 covers indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ListItemContentLiveStreamBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2]);
        this.frame = (BounceFrameLayout) bindings[0];
        // The root frame was found during mapping without an id, and its tag is cleared once the
        // reference is held.
        this.frame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag used, and it marks a full refresh.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // After the mask is cleared, hasPendingBindings returns false until invalidateAll
                // is called again.
                mDirtyFlags = 0;
        }
    }
}
