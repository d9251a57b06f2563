/*
 * Binds the timer fragment layout, which declares no variables, so the class only maps its ten
 * views and tracks whether a pass is pending. The constructor fills a ten-slot array from the id
 * table, passes nine views to the parent in its parameter order, clears the root's tag and calls
 * invalidateAll. executeBindings just zeroes mDirtyFlags, after which hasPendingBindings returns
 * false until invalidateAll runs again.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

public class TimerFragmentBindingImpl extends TimerFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers decide which array entry each cast in the constructor reads. Slot 0
        // is the root.
        sViewsWithIds.put(R.id.guide_right, 1);
        sViewsWithIds.put(R.id.guide_left, 2);
        sViewsWithIds.put(R.id.timer_description, 3);
        sViewsWithIds.put(R.id.timer, 4);
        sViewsWithIds.put(R.id.button_start_timer, 5);
        sViewsWithIds.put(R.id.timer_wrapper, 6);
        sViewsWithIds.put(R.id.timer_icon, 7);
        sViewsWithIds.put(R.id.timer_text, 8);
        sViewsWithIds.put(R.id.button_stop_timer, 9);
    }
    // pending rebind flags, non-zero while bindings are outstanding
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TimerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public TimerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.guide_left maps to slot 2, so bindings[2] goes in the guideLeft position,
        // and bindings[1], guide_right, goes in the position after it.
        super(bindingComponent, root, 0
            , (be.zaltator.ketnet.ui.views.BounceButton) bindings[5]
            , (be.zaltator.ketnet.ui.views.BounceButton) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (be.zaltator.ketnet.ui.views.NumberChooserView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (be.zaltator.ketnet.ui.views.KetnetFontTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0 is enough to mark a pass pending, and no other bits are used.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every field change is reported as not handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, the pass consists only of clearing the flags.
            mDirtyFlags = 0;
        }
    }
}
