/*
 * Binds the pencil layout, whose several top-level views arrive as an array of roots. Both images
 * are found by binding tag into slots 0 and 1, with no id table. Slot 1 becomes bodyImage and slot
 * 0 tipImage, and both tags are cleared before every root is registered. No variables exist, so
 * executeBindings only clears the pending flag.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewPencilBindingImpl extends ViewPencilBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Without an id table, only tagged views are placed in the two slots.
        sViewsWithIds = null;
    }

    public ViewPencilBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }

    public ViewPencilBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] acts as the root for the superclass; body comes from slot 1 and tip from slot
        // 0.
        super(bindingComponent, roots[0], 0,
                (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[0]);
        this.bodyImage.setTag(null);
        this.tipImage.setTag(null);
        // Registers the binding on every top-level view, not just the first.
        setRootTag(roots);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            mDirtyFlags = 0;
        }
    }
}
