/*
 * Binds a layout with more than one top-level view, so it works on an array of roots instead of a
 * single root. With no id table, mapBindings places the two tagged images into slots 0 and 1. The
 * constructor passes slot 1 then slot 0 to ViewMarkerBinding, clears both tags and registers the
 * binding on all roots. No variables exist, so the dirty flag only tracks the pending bind.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MergedImagesBinding extends com.valsafen.android.internal.s5.ViewMarkerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // With no id table, only views carrying binding tags end up in the array.
        sViewsWithIds = null;
    }

    public MergedImagesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }

    public MergedImagesBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] serves as the single root the superclass expects; slot 1 goes first, then slot
        // 0.
        super(bindingComponent, roots[0], 0,
                (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[0]);
        this.body.setTag(null);
        this.tip.setTag(null);
        // Tags every top-level view, so the binding can be found from any of them.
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
