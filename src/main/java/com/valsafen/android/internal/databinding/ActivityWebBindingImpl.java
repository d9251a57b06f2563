/*
 * Drives the web screen's like button and loading view from two nullable Boolean variables, using
 * the same dirty-bit scheme as the drawing screen binding. Setters mark bit 0x1 or 0x2 and request
 * a rebind, and executeBindings clears the bits and updates only the views whose masks match. The
 * variables live in the superclass fields loading2 and favourite, which the setters write and
 * executeBindings reads. Construction looks up the views, untags the bound ones and calls
 * invalidateAll so the first pass fills them.
 */
package com.valsafen.android.internal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.zaltator.ketnet.ketnetjr.R;

public class ActivityWebBindingImpl extends ActivityWebBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 3 holds the web view and slot 4 the back button; slots 0 to 2 come from tagged
        // views: the root, the like button and the loading view.
        sViewsWithIds.put(R.id.webview, 3);
        sViewsWithIds.put(R.id.button_back, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus four views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor's parameters, not the slot numbers:
        // back button, like button, loading view, web view.
        super(bindingComponent, root, 0
            , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[4]
            , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[1]
            , (be.zaltator.ketnet.ui.views.KetnetLoader) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        this.buttonLike.setTag(null);
        this.loading.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first pass only after rootLayout is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 hits both masks, so one pass after this redraws the like button and the
                // loading view.
                mDirtyFlags = 0x4L;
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
        // Returns false for any id other than 4 or 3, leaving both variables as they were.
        boolean variableSet = true;
        // variable ids: 4 = isLoading, 3 = isFavourite
        if (4 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setFavourite((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(@Nullable java.lang.Boolean Loading) {
        // Stores before marking, so the pass that sees bit 0x1 reads this value; property 4 is
        // notified to listeners before the rebind is requested.
        this.loading2 = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setFavourite(@Nullable java.lang.Boolean Favourite) {
        // Example: a new favourite value sets bit 0x2, which matches 0x6 only, so the like button
        // gets a new description and selected state while the loading view is left alone.
        this.favourite = Favourite;
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means changes made after this point set fresh bits and are
            // handled by a later pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean Loading = loading2;
        java.lang.Boolean Favourite = favourite;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxIsFavouriteButtonLikeResourcesGetStringIsFavouriteRStringDescriptionLikeButtonLikeResourcesGetStringIsFavouriteRStringDescriptionUnlike = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsFavourite = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLoading1 = false;

        // Entered on bit 0x1 or 0x4.
        if ((dirtyFlags & 0x5L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isLoading)
                androidxDatabindingViewDataBindingSafeUnboxIsLoading1 = androidx.databinding.ViewDataBinding.safeUnbox(Loading);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isFavourite)
                androidxDatabindingViewDataBindingSafeUnboxIsFavourite = androidx.databinding.ViewDataBinding.safeUnbox(Favourite);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsFavourite) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isFavourite) ? @string/description_unlike : @string/description_like
                androidxDatabindingViewDataBindingSafeUnboxIsFavouriteButtonLikeResourcesGetStringIsFavouriteRStringDescriptionLikeButtonLikeResourcesGetStringIsFavouriteRStringDescriptionUnlike = ((androidxDatabindingViewDataBindingSafeUnboxIsFavourite) ? (buttonLike.getResources().getString(R.string.description_unlike)) : (buttonLike.getResources().getString(R.string.description_like)));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With an SDK value below 4 the description stays as it was, but bindSelected still
            // runs.
            if(getBuildSdkInt() >= 4) {
                this.buttonLike.setContentDescription(androidxDatabindingViewDataBindingSafeUnboxIsFavouriteButtonLikeResourcesGetStringIsFavouriteRStringDescriptionLikeButtonLikeResourcesGetStringIsFavouriteRStringDescriptionUnlike);
            }
            com.valsafen.android.internal.binding.ViewBindingsKt.bindSelected(this.buttonLike, androidxDatabindingViewDataBindingSafeUnboxIsFavourite);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null loading value is unboxed to false before it reaches bindVisibility.
            com.valsafen.android.internal.binding.ViewBindingsKt.bindVisibility(this.loading, androidxDatabindingViewDataBindingSafeUnboxIsLoading1);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLoading
        flag 1 (0x2L): isFavourite
        flag 2 (0x4L): null
        flag 3 (0x8L): safeUnbox(isFavourite) false
        flag 4 (0x10L): safeUnbox(isFavourite) true
    flag mapping end*/
}
