/*
 * Binds a list item layout for custom content whose root is a BounceFrameLayout, with no variables
 * to bind. mapBindings fills five slots, the root at 0 and four IDs at 1 to 4. The superclass
 * receives the four views, and the root is kept in mboundView0. executeBindings only clears the
 * dirty flags.
 */
package com.valsafen.android.internal.s5;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

public class ListItemContentCustomBindingImpl extends com.valsafen.android.internal.databinding.ListItemContentCustomBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The constructor reads slot 1 as the background, 2 and 3 as the icon background and icon,
        // and 4 as the custom icon, passing them in the order 1, 3, 2, 4.
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.custom_content_icon_background, 2);
        sViewsWithIds.put(R.id.custom_content_icon, 3);
        sViewsWithIds.put(R.id.custom_icon, 4);
    }
    /**
     * Starts at -1 so every bit is set; the constructor's invalidateAll replaces it with 0x1 and
     * executeBindings with 0.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final be.zaltator.ketnet.ui.views.BounceFrameLayout mboundView0;

    public ListItemContentCustomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ListItemContentCustomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        this.mboundView0 = (be.zaltator.ketnet.ui.views.BounceFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings is true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts every id without storing anything.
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
