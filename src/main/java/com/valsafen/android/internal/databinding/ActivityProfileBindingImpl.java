/*
 * Maps an inflated activity_profile tree into a five-slot array, with the root in slot 0 and the
 * four id'd views in slots 1 to 4 as listed in sViewsWithIds, and passes them to the base
 * constructor. mDirtyFlags, read and written under the instance lock, records whether a rebind is
 * pending; with no layout variables, its only used bit is 0x1.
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
 * activity_profile has no variables, so executeBindings only clears the dirty flags.
 */
public class ActivityProfileBindingImpl extends ActivityProfileBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts as all ones, so the binding counts as pending even before invalidateAll narrows it to
   * 0x1 in the constructor.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background, 1);
    sViewsWithIds.put(R.id.button_back, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
    sViewsWithIds.put(R.id.settings, 4);
  }

  public ActivityProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 5 must exceed the highest slot (4), because the private constructor reads
    // bindings[1] to bindings[4].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[4]
        );
    ((View) bindings[0]).setTag(null);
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing to zero is the whole rebind; afterwards hasPendingBindings returns false until
      // invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
