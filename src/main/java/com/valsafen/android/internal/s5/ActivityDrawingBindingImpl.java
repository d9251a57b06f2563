/*
 * Binds a drawing screen's layout to three nullable Boolean values: whether the done and clear
 * buttons show, whether the loader shows, and whether the like button is selected. Each setter
 * stores its value, sets its dirty bit and requests a rebind. executeBindings then takes the bits
 * under the instance lock and updates only the views whose bits are set. invalidateAll marks
 * everything dirty, so the first pass after construction refreshes all four bound views.
 */
package com.valsafen.android.internal.s5;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import com.valsafen.android.internal.binding.ViewBindingsKt;
import com.valsafen.android.internal.databinding.ActivityDrawingBinding;

public class ActivityDrawingBindingImpl extends ActivityDrawingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the array that mapBindings fills; slots 5 to 15 come
        // from these IDs, while the root and slots 1 to 4 are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_controls, 5);
        sViewsWithIds.put(R.id.bottom_controls, 6);
        sViewsWithIds.put(R.id.background, 7);
        sViewsWithIds.put(R.id.drawing_view, 8);
        sViewsWithIds.put(R.id.button_back, 9);
        sViewsWithIds.put(R.id.button_undo, 10);
        sViewsWithIds.put(R.id.pencil, 11);
        sViewsWithIds.put(R.id.marker, 12);
        sViewsWithIds.put(R.id.eraser, 13);
        sViewsWithIds.put(R.id.stamp, 14);
        sViewsWithIds.put(R.id.color_palette_recycler_view, 15);
    }
    // dirty flags: 0x1 done visibility, 0x2 loading, 0x4 favourite, 0x8 rebind all
    public long mDirtyFlags = -1L;

    public ActivityDrawingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots cover index 0 for the root through 15, the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public ActivityDrawingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[9]
            , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[2]
            , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[3]
            , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[1]
            , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (be.zaltator.ketnet.ui.views.DrawingView) bindings[8]
            , (be.zaltator.ketnet.ui.views.EraserView) bindings[13]
            , (be.zaltator.ketnet.ui.views.KetnetLoader) bindings[4]
            , (be.zaltator.ketnet.ui.views.MarkerView) bindings[12]
            , (be.zaltator.ketnet.ui.views.PencilView) bindings[11]
            , (be.zaltator.ketnet.ui.views.StampView) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            );
        // Clears the tags of the root layout and of the four views that executeBindings updates,
        // once the slots are filled.
        this.buttonClear.setTag(null);
        this.buttonDone.setTag(null);
        this.buttonLike.setTag(null);
        this.constraintLayout.setTag(null);
        this.loading.setTag(null);
        setRootTag(root);
        // Leaves 0x8 set, so the first executeBindings runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped; 0x8 is in every mask that
                // executeBindings tests, so every view is refreshed anyway.
                mDirtyFlags = 0x8L;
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
        // Ids 2, 4 and 3 route to the done, loading and favourite setters; any other id changes
        // nothing and returns false.
        if (2 == variableId) {
            setIsDoneVisible((Boolean) variable);
        }
        else if (4 == variableId) {
            setIsLoading((Boolean) variable);
        }
        else if (3 == variableId) {
            setIsFavourite((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsDoneVisible(@Nullable Boolean IsDoneVisible) {
        this.isDoneVisible = IsDoneVisible;
        // The lock keeps this update from racing with executeBindings taking and clearing the
        // flags.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setIsFavourite(@Nullable Boolean IsFavourite) {
        this.isFavourite = IsFavourite;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(@Nullable Boolean IsLoading) {
        this.isLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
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
        // Copies and zeroes the flags in one locked step, so a setter that runs during the rest of
        // this method marks its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String likeDescription = null;
        java.lang.Boolean isDoneVisible = this.isDoneVisible;
        java.lang.Boolean isLoading = this.isLoading;
        java.lang.Boolean isFavourite = this.isFavourite;

        boolean doneVisible = false;
        boolean loadingVisible = false;
        boolean favourite = false;

        // Each mask pairs one variable's bit with 0x8: 0x9 for done, 0xa for loading, 0xc for
        // favourite. Example: after setIsLoading(true) alone the flags are 0x2, so only the 0xa
        // branches run and only the loader changes.
        if ((dirtyFlags & 0x9L) != 0) {
                    // safeUnbox turns a null Boolean into false, so an unset value hides the
                    // views.
                    doneVisible = androidx.databinding.ViewDataBinding.safeUnbox(isDoneVisible);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                    loadingVisible = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                favourite = androidx.databinding.ViewDataBinding.safeUnbox(isFavourite);
            if((dirtyFlags & 0xcL) != 0) {
                if(favourite) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // A null isFavourite unboxes to false and so gets the like text and an unselected
                // button.
                likeDescription = this.buttonLike.getResources().getString(favourite ? R.string.description_unlike : R.string.description_like);
        }

        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingsKt.bindVisibility(this.buttonClear, doneVisible);
            ViewBindingsKt.bindVisibility(this.buttonDone, doneVisible);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                    // The content description is set only when getBuildSdkInt() returns 4 or more;
                    // the selected state below is set either way.
                    if (getBuildSdkInt() >= 4) {
                        this.buttonLike.setContentDescription(likeDescription);
                    }

            ViewBindingsKt.bindSelected(this.buttonLike, favourite);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingsKt.bindVisibility(this.loading, loadingVisible);
        }
    }
}
