/*
 * Binds the send button of the email profile layout to a nullable flag kept in the parent's
 * mIsChecked. setIsChecked stores the flag, sets dirty bit 0 and schedules a rebind, and
 * executeBindings then enables or disables buttonSend from it. The constructor maps eight views
 * into the parent's fields and clears the tags of the root and the send button. It then calls
 * invalidateAll so the first pass runs with bit 1 set. mDirtyFlags, guarded by the instance lock,
 * carries pending work from the setters to executeBindings.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

public class ProfileEmailBindingImpl extends FragmentStep6Binding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The six views without expressions get slots 2 through 7 by id. Slot 0 is the root and
        // slot 1 the send button.
        sViewsWithIds.put(R.id.guide_right, 2);
        sViewsWithIds.put(R.id.guide_left, 3);
        sViewsWithIds.put(R.id.profile_description, 4);
        sViewsWithIds.put(R.id.email_input, 5);
        sViewsWithIds.put(R.id.email_check, 6);
        sViewsWithIds.put(R.id.check_text, 7);
    }
    // pending rebind flags: bit 0 for isSendEnabled, bit 1 for invalidateAll
    public long mDirtyFlags = -1L;

    public ProfileEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ProfileEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor's parameter list, not slot order. For
        // example, slot 3, mapped from R.id.guide_left, goes in the sixth view position.
        super(bindingComponent, root, 0
            , (be.zaltator.ketnet.ui.views.BounceButton) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (be.zaltator.ketnet.ui.views.BounceButton) bindings[6]
            , (be.zaltator.ketnet.ui.views.KetnetEditText) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.buttonSend.setTag(null);
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, replacing other bits. Bit 1 alone is enough because
                // executeBindings tests the combined mask 0x3.
                mDirtyFlags = 0x2L;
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
        // Id 6 routes to setIsChecked. Other ids return false and change nothing.
        if (6 == variableId) {
            setIsChecked((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsChecked(@Nullable java.lang.Boolean IsSendEnabled) {
        // The IsSendEnabled argument is stored in the parent's mIsChecked, the field
        // executeBindings reads.
        this.mIsChecked = IsSendEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        boolean isSendEnabledBoolean0 = false;

        synchronized(this) {
            // Swapping under the lock means a setIsChecked that runs during this pass either lands
            // in this pass or leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSendEnabled = mIsChecked;
        // A null flag unboxes to false, so the button is disabled until a true value is set.
        if ((dirtyFlags & 0x3L) != 0) {

                // read IsSendEnabled
                isSendEnabledBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(isSendEnabled);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: setIsChecked(true) sets bit 0, and 0x1 & 0x3 is non-zero, so the button is
            // enabled on the next pass. Passes with no dirty bits leave it untouched.
            this.buttonSend.setEnabled(isSendEnabledBoolean0);
        }
    }
}
