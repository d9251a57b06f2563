/*
 * Binds the fragment_step_2 layout's views to the fields of Step2FragmentBinding, with no
 * variables or expressions to evaluate. The constructor maps four ids to slots 1 to 4, passes the
 * root ConstraintLayout from slot 0 as motionLayout and marks the binding dirty. executeBindings
 * then only clears mDirtyFlags.
 */
package com.valsafen.android.internal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Step2FragmentBindingImpl extends Step2FragmentBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.guide_right, 1);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.guide_left, 2);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.step_2_title, 3);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.name_input, 4);
  }

  public Step2FragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots: the root at index 0 plus the four ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public Step2FragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order and argument order differ. guide_left (slot 2) is passed before guide_right (slot
    // 1) to match the parent's guideLeft, guideRight parameters.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (be.zaltator.ketnet.ui.views.KetnetEditText) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    // The root is not in sViewsWithIds; its tag is reset once the bindings array has been built.
    this.motionLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting 0x1 makes hasPendingBindings return true until executeBindings clears it.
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
    // No observable fields are registered, so changes never trigger a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With no expressions to apply, a binding pass only clears the pending flag.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
