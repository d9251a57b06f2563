/*
 * Binds the math question screen, a root ConstraintLayout plus seven views found by id, and passes
 * those views to FragmentParentalLockBinding in that class's parameter order. The static table
 * gives the views slots 1 to 7, and mapBindings fills an eight-entry array whose slot 0 is the
 * root. There are no variables, so invalidateAll only sets the single dirty bit, and
 * executeBindings clears it without touching any view.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceButton;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.KetnetEditText;
import be.zaltator.ketnet.ui.views.KetnetFontTextView;

public class MathGameBinding extends com.valsafen.android.internal.s5.FragmentParentalLockBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each slot here must match the index the constructor reads; moving an id means changing
        // both places.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.button_back, 2);
        sViewsWithIds.put(R.id.timer_icon, 3);
        sViewsWithIds.put(R.id.info_text, 4);
        sViewsWithIds.put(R.id.math_question, 5);
        sViewsWithIds.put(R.id.math_input, 6);
        sViewsWithIds.put(R.id.button_solve, 7);
    }

    public MathGameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one more than the highest slot, 7, leaving room for the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public MathGameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order by slot is background 1, back button 2, solve button 7, info text 4, input 6,
        // question 5, timer icon 3; a cast fails if the layout's view type differs.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1], (BounceImageView) bindings[2], (BounceButton) bindings[7], (TextView) bindings[4], (KetnetEditText) bindings[6], (KetnetFontTextView) bindings[5], (ImageView) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the mapping tag; setRootTag then registers this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class uses, set again on each invalidateAll call.
            mDirtyFlags = 0x1L;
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
        // Any id is reported as set, though nothing is stored.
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
