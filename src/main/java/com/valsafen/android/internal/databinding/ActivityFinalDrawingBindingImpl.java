/*
 * Implements the final-drawing binding by keeping a bit mask of changed variables and applying
 * those changes to the like button and the loader. A setter records its bit and requests a rebind.
 * Later, executeBindings takes a snapshot of the mask and clears it under the lock, then updates
 * only the views whose inputs changed. The loader's visibility follows isLoading, and the like
 * button's selected state and content description follow favourite.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.KetnetLoader;

public class ActivityFinalDrawingBindingImpl extends ActivityFinalDrawingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the bindings array, and only these five slots are found by id.
     * Slots 0 to 2 hold the root layout, the like button and the loader, and the constructor
     * clears the tags on those three.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.button_back, 4);
        sViewsWithIds.put(R.id.frits, 5);
        sViewsWithIds.put(R.id.picture_frame, 6);
        sViewsWithIds.put(R.id.picture_image, 7);
    }

    /**
     * Bit 0x1 means isLoading changed, 0x2 means favourite changed and 0x4 means a full refresh.
     * The field starts at -1, with every bit set, so hasPendingBindings reports work before the
     * first invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ActivityFinalDrawingBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // The slot count of 8 matches indices 0 to 7, which the constructor below reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ActivityFinalDrawingBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The slot order differs from the argument order. For example, slot 1 goes to buttonLike
        // and slot 3 goes to background.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[3], (BounceImageView) bindings[4], (BounceImageView) bindings[1], (ConstraintLayout) bindings[0], (BounceImageView) bindings[5], (KetnetLoader) bindings[2], (FrameLayout) bindings[6], (ImageView) bindings[7]);
        this.buttonLike.setTag(null);
        this.constraintLayout.setTag(null);
        this.loading.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies both variables even while
        // they are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 sets neither variable bit. It still refreshes both views, because
            // executeBindings tests with the masks 0x5 and 0x6 and both of them include 0x4.
            mDirtyFlags = 0x4L;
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
        // Id 4 routes to setLoading and id 3 routes to setFavourite, the same ids each setter
        // passes to notifyPropertyChanged. Any other id returns false, and a value that is not a
        // Boolean throws ClassCastException.
        if (4 == variableId) {
            setLoading((Boolean) variable);
        } else if (3 == variableId) {
            setFavourite((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoading(@Nullable Boolean LoadingView) {
        this.isLoading = LoadingView;
        synchronized (this) {
            // The OR keeps any bits that an earlier change set and that have not yet been
            // executed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setFavourite(@Nullable Boolean FavouriteDrawing) {
        this.favourite = FavouriteDrawing;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The mask is copied and cleared inside the lock, so a setter running at the same time
            // sets its bit for the next pass and the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean loadingView = this.isLoading;
        java.lang.Boolean favouriteDrawing = this.favourite;
        boolean loadingIsVisible = false;
        boolean favouriteDrawingSelected1 = false;
        java.lang.String buttonLikeContentDescription = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns null into false.
            loadingIsVisible = androidx.databinding.ViewDataBinding.safeUnbox(loadingView);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            favouriteDrawingSelected1 = androidx.databinding.ViewDataBinding.safeUnbox(favouriteDrawing);
            if((dirtyFlags & 0x6L) != 0) {
                if(favouriteDrawingSelected1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                    // Worked example: favourite true gives description_unlike, while false or null
                    // gives description_like.
                    buttonLikeContentDescription = (buttonLike.getResources().getString(favouriteDrawingSelected1 ? R.string.description_unlike : R.string.description_like));
        }

        if ((dirtyFlags & 0x6L) != 0) {
            if (getBuildSdkInt() >= 4) {
                buttonLike.setContentDescription(buttonLikeContentDescription);
            }
            // The selected state and the content description both come from the same unboxed flag,
            // so they always agree.
            com.valsafen.android.internal.binding.ViewBindingsKt.bindSelected(this.buttonLike, favouriteDrawingSelected1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // This runs only for mask 0x5, so a change to favourite alone leaves the loader as it
            // is.
            com.valsafen.android.internal.binding.ViewBindingsKt.bindVisibility(this.loading, loadingIsVisible);
        }
    }

}
