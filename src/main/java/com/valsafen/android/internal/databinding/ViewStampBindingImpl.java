/*
 * Concrete stamp binding built from an array of root views. It uses roots[0] as the binding's root
 * and maps a single slot, the body image. There is no id map and there are no variables, so
 * executeBindings only clears the dirty mask, which is what hasPendingBindings checks.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewStampBindingImpl extends ViewStampBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // There is no id map, so the body image is not looked up by id.
        sViewsWithIds = null;
    }
    public long mDirtyFlags = -1L;

    public ViewStampBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View[] roots) {
        // The slot count is 1, and that slot is the body image at index 0.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 1, sIncludes, sViewsWithIds));
    }

    public ViewStampBindingImpl(DataBindingComponent bindingComponent, View[] roots,
        Object[] bindings) {
        // roots[0] becomes the binding's root, so an empty array throws
        // ArrayIndexOutOfBoundsException.
        super(bindingComponent, roots[0], 0, (AppCompatImageView) bindings[0]);
        this.body.setTag(null);
        // Each root in the array is associated with this binding.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag used, so the mask is either 0x1 or 0.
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
                mDirtyFlags = 0;
        }
    }
}
