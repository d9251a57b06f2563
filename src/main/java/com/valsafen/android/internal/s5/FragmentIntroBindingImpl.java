/*
 * Binds the intro fragment's layout, whose root is a MotionLayout and which has no variables to
 * bind. mapBindings fills twelve slots, the root at 0 and eleven IDs at 1 to 11. The second
 * constructor hands them to the superclass in its parameter order, which is not slot order.
 * executeBindings does nothing but clear the dirty flags, so once it has run hasPendingBindings
 * reports false until invalidateAll is called again.
 */
package com.valsafen.android.internal.s5;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

public class FragmentIntroBindingImpl extends com.valsafen.android.internal.databinding.FragmentIntroBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here are the indexes the constructor reads from the bindings array, so
        // changing one means changing the matching cast below.
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.header_image, 2);
        sViewsWithIds.put(R.id.intro_text, 3);
        sViewsWithIds.put(R.id.new_profile_button, 4);
        sViewsWithIds.put(R.id.go_to_app_btn, 5);
        sViewsWithIds.put(R.id.guideline_side_bar, 6);
        sViewsWithIds.put(R.id.side_bar, 7);
        sViewsWithIds.put(R.id.side_bar_button, 8);
        sViewsWithIds.put(R.id.gdpr_scroll, 9);
        sViewsWithIds.put(R.id.image_side_bar, 10);
        sViewsWithIds.put(R.id.gdpr_text, 11);
    }
    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 0x1.
     */
    public long mDirtyFlags = -1L;

    public FragmentIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (be.zaltator.ketnet.ui.views.BounceFrameLayout) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[8]
            );
        // Only the root's tag is cleared; the other views are found through their IDs in
        // sViewsWithIds.
        this.motionLayout.setTag(null);
        setRootTag(root);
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
        // Returns true for any id and ignores the value, since no variable is stored.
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
