/*
 * Binds a sign-up form laid out in a ConstraintLayout, with three text inputs, two guidelines, two
 * buttons and three text views. Its one layout variable, isSubmitting, drives only the enabled
 * state of buttonSend. The setter raises bit 0x1 and invalidateAll raises 0x2, and both request a
 * rebind. executeBindings swaps the flags to zero under the lock and, if either bit was set,
 * enables or disables the button.
 */
package com.valsafen.android.internal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.zaltator.ketnet.ketnetjr.R;

public class SignUpFormBinding extends FragmentInformationBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guide_right, 2);
        sViewsWithIds.put(R.id.guide_left, 3);
        sViewsWithIds.put(R.id.name_input, 4);
        sViewsWithIds.put(R.id.surname_input, 5);
        sViewsWithIds.put(R.id.email_input, 6);
        sViewsWithIds.put(R.id.text_sent, 7);
        sViewsWithIds.put(R.id.email_check, 8);
        sViewsWithIds.put(R.id.check_text, 9);
        sViewsWithIds.put(R.id.text_resend, 10);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // runtime flags
    public long dirtyFlags = 0xffffffffffffffffL;

    public SignUpFormBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public SignUpFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the located views to FragmentInformationBinding by slot, for instance slot 1 and
        // slot 8, the email_check view, both as BounceButton; the order must match that superclass
        // constructor.
        super(bindingComponent, root, 0, (be.zaltator.ketnet.ui.views.BounceButton) bindings[1], (android.widget.TextView) bindings[9], (be.zaltator.ketnet.ui.views.BounceButton) bindings[8], (be.zaltator.ketnet.ui.views.KetnetEditText) bindings[6], (androidx.constraintlayout.widget.Guideline) bindings[3], (androidx.constraintlayout.widget.Guideline) bindings[2], (be.zaltator.ketnet.ui.views.KetnetEditText) bindings[4], (be.zaltator.ketnet.ui.views.KetnetEditText) bindings[5], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[7]);
        // Clears the layout's binding tag on buttonSend, the one non-root view this class updates.
        this.buttonSend.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate-all bit and 0x1 belongs to isSubmitting; executeBindings
            // checks both with the mask 0x3.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of isSubmitting, also passed to notifyPropertyChanged below; other ids
        // return false.
        if (6 == variableId) {
            setIsSubmitting((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSubmitting(@Nullable java.lang.Boolean IsSendEnabled) {
        // The parameter name differs from the field; the value is stored as given, null included.
        this.isSubmitting = IsSendEnabled;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.Boolean isSendEnabled = this.isSubmitting;
        boolean isSendEnabledSafeUnbox = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox maps null to false, so an unset isSubmitting leaves the button disabled,
            // while TRUE enables it.
            isSendEnabledSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isSendEnabled);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on every pass that sees either bit, so invalidateAll reapplies the current
            // value even when it has not changed.
            this.buttonSend.setEnabled(isSendEnabledSafeUnbox);
        }
    }
}
