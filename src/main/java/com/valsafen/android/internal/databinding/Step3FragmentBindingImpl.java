/*
 * Binds the step-3 fragment layout with its age selector, slider, dot and cake view. The
 * constructor maps 12 views that have ids, plus the root, into a 13-slot array and passes them,
 * typed, to the superclass. mDirtyFlags, guarded by the instance lock, is set by invalidateAll,
 * read by hasPendingBindings and cleared by executeBindings; no value ever flows into the views.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

/**
 * fragment_step_3 has no variables, so executeBindings only clears the dirty flags.
 */
public class Step3FragmentBindingImpl extends Step3FragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slot numbers differ from the order in which the superclass constructor takes the views,
    // so the super call picks slots out of sequence.
    sViewsWithIds.put(R.id.guide_right, 1);
    sViewsWithIds.put(R.id.guide_left, 2);
    sViewsWithIds.put(R.id.step_3_title, 3);
    sViewsWithIds.put(R.id.cake_view, 4);
    sViewsWithIds.put(R.id.age_guide_left, 5);
    sViewsWithIds.put(R.id.age_guide_right, 6);
    sViewsWithIds.put(R.id.age_selector, 7);
    sViewsWithIds.put(R.id.age_slider, 8);
    sViewsWithIds.put(R.id.age_dot, 9);
    sViewsWithIds.put(R.id.age_text, 10);
    sViewsWithIds.put(R.id.text_age_min, 11);
    sViewsWithIds.put(R.id.text_age_max, 12);
  }

  public Step3FragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the 12 id slots plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private Step3FragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, age_dot sits in slot 9 and is the first argument, and the root in slot 0, a
    // ConstraintLayout, goes in tenth. Each cast must match the view type at its slot, or
    // construction fails with a ClassCastException.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[6]
        , (be.zaltator.ketnet.ui.views.AgeSelector) bindings[7]
        , (android.view.View) bindings[8]
        , (be.zaltator.ketnet.ui.views.KetnetFontTextView) bindings[10]
        , (be.zaltator.ketnet.ui.views.CakeView) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (be.zaltator.ketnet.ui.views.KetnetFontTextView) bindings[12]
        , (be.zaltator.ketnet.ui.views.KetnetFontTextView) bindings[11]
        );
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
