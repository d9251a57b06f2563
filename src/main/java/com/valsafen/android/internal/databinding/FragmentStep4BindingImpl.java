/*
 * Maps an inflated fragment_step_4 tree into a six-slot array, using sViewsWithIds for slots 1 to
 * 5 with the root in slot 0, then passes the views to the base constructor in its parameter order.
 * The root doubles as motionLayout, so no separate root field is kept. mDirtyFlags, under the
 * instance lock, tracks a pending rebind with the single bit 0x1.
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
 * fragment_step_4 has no variables, so executeBindings only clears the dirty flags.
 */
public class FragmentStep4BindingImpl extends FragmentStep4Binding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guide_right, 1);
    sViewsWithIds.put(R.id.guide_left, 2);
    sViewsWithIds.put(R.id.step_4_title, 3);
    sViewsWithIds.put(R.id.month_view, 4);
    sViewsWithIds.put(R.id.day_chooser, 5);
  }

  public FragmentStep4BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 6 covers slots 0 to 5; a smaller array would make the read of bindings[5] in the
    // private constructor fail.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentStep4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (be.zaltator.ketnet.ui.views.NumberChooserView) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (be.zaltator.ketnet.ui.views.MonthView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the tag used to find the root during mapping; motionLayout is bindings[0], the root
    // itself.
    this.motionLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough, because executeBindings never reads which bits were set, only clears
      // them.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
