/*
 * Keeps the favourites screen's loader visibility in step with the isLoading variable.
 * setIsLoading, reached directly or through setVariable with id 4, stores the value, sets dirty
 * bit 0x1 and schedules a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flags under the lock; if either bit was set it unboxes isLoading and passes it to
 * ViewBindingsKt.bindVisibility for loadingView.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.KetnetLoader;
import com.valsafen.android.internal.binding.ViewBindingsKt;

public class FavouriteActivityBindingImpl extends FavouriteActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is not listed: mapBindings fills it from the tagged loading view, which the
        // constructor reads as bindings[1].
        sViewsWithIds.put(R.id.no_favourites_layout, 2);
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.button_back, 4);
        sViewsWithIds.put(R.id.content_recyclerview, 5);
    }

    public FavouriteActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root at 0, loader at 1, and the four listed ids at 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public FavouriteActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppCompatImageView) bindings[3], (BounceImageView) bindings[4], (RecyclerView) bindings[5], (KetnetLoader) bindings[1], (View) bindings[2]);
        // The loader carries a binding tag like the root, so it is cleared here too.
        this.loadingView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 requests a full rebind; executeBindings treats it and 0x1 alike through the mask
            // 0x3.
            mDirtyFlags = 0x2L;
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
        // 4 is the binding id of the isLoading variable
        if (4 == variableId) {
            // A non-Boolean value fails the cast with ClassCastException; null passes and later
            // unboxes to false.
            setIsLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsLoading(@Nullable Boolean IsLoading) {
        // Written before the flag is raised, so any executeBindings that sees bit 0x1 under the
        // lock also sees this value.
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners under id 4, the same id setVariable accepts, then schedules
        // executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means a change arriving during this pass sets
            // new bits and triggers its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isLoading = mIsLoading;
        boolean isLoadingGetValue = false;

        // Example: after setIsLoading(true) the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // value unboxes to true; after only invalidateAll they are 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {
                isLoadingGetValue = ViewDataBinding.safeUnbox(isLoading);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Guarded by the same mask as the unboxing, so visibility is only set from a freshly
            // computed value.
            ViewBindingsKt.bindVisibility(this.loadingView, isLoadingGetValue);
        }
    }
}
