/*
 * Concrete binding for the step 1 layout. It maps the layout's views into the base class fields
 * once, and after that has nothing to keep in sync because no variables are bound. The dirty flag
 * and the pass methods only take part in ViewDataBinding's scheduling, and a pass just clears the
 * flag.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceFrameLayout;

public class FragmentStep1BindingImpl extends FragmentStep1Binding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 9 come from these ids. The root takes slot 0 and needs no entry.
    sViewsWithIds.put(R.id.guide_right, 1);
    sViewsWithIds.put(R.id.guide_left, 2);
    sViewsWithIds.put(R.id.step_1_title, 3);
    sViewsWithIds.put(R.id.button_male, 4);
    sViewsWithIds.put(R.id.gender_male, 5);
    sViewsWithIds.put(R.id.check_male, 6);
    sViewsWithIds.put(R.id.button_female, 7);
    sViewsWithIds.put(R.id.gender_female, 8);
    sViewsWithIds.put(R.id.check_female, 9);
  }

  public FragmentStep1BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Ten slots: the root at 0 plus the nine ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public FragmentStep1BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The root ConstraintLayout in slot 0 is passed as motionLayout, so the root needs no separate
    // field here.
    super(bindingComponent, root, 0
        , (BounceFrameLayout) bindings[7]
        , (BounceFrameLayout) bindings[4]
        , (AppCompatImageView) bindings[9]
        , (AppCompatImageView) bindings[6]
        , (AppCompatImageView) bindings[8]
        , (AppCompatImageView) bindings[5]
        , (Guideline) bindings[2]
        , (Guideline) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[3]
        );
    // Clears the root's tag after mapping, before setRootTag stores this binding on it.
    this.motionLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only bit used. It keeps hasPendingBindings true until the next
        // executeBindings.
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
      // Any id is accepted and the value is ignored, since no variable is declared.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the flag; no view is touched.
      mDirtyFlags = 0;
    }
  }
}
