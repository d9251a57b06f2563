/*
 * Pushes the drawing screen's favourite and loading flags into the like button and the loading
 * view, re-running only the expressions whose inputs changed. Setters store a value, set its dirty
 * bit under the object lock, notify property listeners and request a rebind. executeBindings later
 * takes and clears the bits and updates the matching views. invalidateAll sets a bit that both
 * update masks contain, and the constructor calls it so the first rebind fills every view.
 */
package com.valsafen.android.internal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.zaltator.ketnet.ketnetjr.R;

public class ActivityDrawingAppBindingImpl extends ActivityDrawingAppBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array mapBindings returns; slots 0 to 2 are absent here
        // and hold the root, the like button and the loading view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.button_back, 4);
        sViewsWithIds.put(R.id.drawing_recyclerview, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityDrawingAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityDrawingAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[4]
            , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (be.zaltator.ketnet.ui.views.KetnetLoader) bindings[2]
            );
        // Clears the tags mapBindings used to find these views.
        this.buttonLike.setTag(null);
        this.loading.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must come after every field is assigned, since the queued rebind reads buttonLike and
        // loading.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value; 0x4 is in both masks 0x5 and 0x6, so the
                // next pass refreshes every bound view.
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
        boolean variableSet = true;
        // variable ids: 4 = isLoading, 3 = isFavourite
        if (4 == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setIsFavourite((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoading(@Nullable java.lang.Boolean isLoading) {
        // Example: flags at 0 become 0x1, which matches mask 0x5 but not 0x6, so the next pass
        // refreshes only the loading view's visibility.
        this.isLoading = isLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setIsFavourite(@Nullable java.lang.Boolean isFavourite) {
        this.isFavourite = isFavourite;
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
            // A setter running after the reset sets its bit again and requests another pass, so
            // its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLoading = this.isLoading;
        java.lang.Boolean isFavourite = this.isFavourite;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxIsFavouriteButtonLikeResourcesGetStringIsFavouriteRStringDescriptionLikeButtonLikeResourcesGetStringIsFavouriteRStringDescriptionUnlike = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsFavourite = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLoading1 = false;

        if ((dirtyFlags & 0x5L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isLoading)
                androidxDatabindingViewDataBindingSafeUnboxIsLoading1 = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
        }
        // Favourite gives the unlike description, otherwise the like one; safeUnbox turns a null
        // Boolean into false, so null reads as not favourite.
        if ((dirtyFlags & 0x6L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isFavourite)
                androidxDatabindingViewDataBindingSafeUnboxIsFavourite = androidx.databinding.ViewDataBinding.safeUnbox(isFavourite);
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

            // The description needs getBuildSdkInt() of 4 or more; the selected state is bound
            // either way.
            if(getBuildSdkInt() >= 4) {
                this.buttonLike.setContentDescription(androidxDatabindingViewDataBindingSafeUnboxIsFavouriteButtonLikeResourcesGetStringIsFavouriteRStringDescriptionLikeButtonLikeResourcesGetStringIsFavouriteRStringDescriptionUnlike);
            }
            com.valsafen.android.internal.binding.ViewBindingsKt.bindSelected(this.buttonLike, androidxDatabindingViewDataBindingSafeUnboxIsFavourite);
        }
        if ((dirtyFlags & 0x5L) != 0) {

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
