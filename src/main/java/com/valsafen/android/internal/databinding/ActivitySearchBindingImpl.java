/*
 * Concrete search screen binding that locates the layout's views once, tracks changed inputs in a
 * bit mask, and applies the loading flag to the loader's visibility when a rebind runs.
 * setIsLoading and invalidateAll set bits and request a rebind. executeBindings later takes and
 * clears the bits under the object's lock and applies only the bindings they cover. Bit 0x1 means
 * isLoading changed and bit 0x2 means everything must be rebound.
 */
package com.valsafen.android.internal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.zaltator.ketnet.ketnetjr.R;

public class ActivitySearchBindingImpl extends ActivitySearchBinding {
  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots of the bindings array. Slots 2 to 7 are found by id; slot 0 (root) and
   * slot 1 (loader) have no entry here.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.no_search_layout, 2);
    sViewsWithIds.put(R.id.background, 3);
    sViewsWithIds.put(R.id.button_back, 4);
    sViewsWithIds.put(R.id.search, 5);
    sViewsWithIds.put(R.id.button_search, 6);
    sViewsWithIds.put(R.id.content_recyclerview, 7);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivitySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root, the loader and the six views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  public ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[4]
        , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (be.zaltator.ketnet.ui.views.KetnetLoader) bindings[1]
        , (android.view.View) bindings[2]
        , (be.zaltator.ketnet.ui.views.KetnetAutoCompleteEditText) bindings[5]
        );
    // The tags on the loader and the root are cleared once the references are stored.
    this.loader.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with a full rebind, so the loader's visibility follows the initial null flag, which
    // unboxes to false.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the mask instead of OR-ing into it, because the full-rebind bit already
        // covers isLoading.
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
    // Id 4 is isLoading; any other id returns false. A value that is not a Boolean throws
    // ClassCastException at the cast.
    if (4 == variableId) {
      setIsLoading((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsLoading(@Nullable Boolean IsLoading) {
    this.mIsLoading = IsLoading;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // The field is written before observers of property 4 are notified, so listeners read the new
    // value.
    notifyPropertyChanged(4);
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
      // Snapshot and reset happen under the same lock, so a setter that runs during this pass
      // marks new bits for the next pass instead of losing them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean isLoading = mIsLoading;
    boolean isLoadingJavaLangBooleanFalse = false;

    // Mask 0x3 covers a changed isLoading or a full rebind. Example: setIsLoading(true) leaves
    // 0x1, 0x1 & 0x3 is nonzero, so bindVisibility(loader, true) runs; a null flag unboxes to
    // false.
    if ((dirtyFlags & 0x3L) != 0) {
        // read safeUnbox(isLoading)
        isLoadingJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        com.valsafen.android.internal.binding.ViewBindingsKt.bindVisibility(this.loader, isLoadingJavaLangBooleanFalse);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): isLoading
      flag 1 (0x2L): null
    flag mapping end*/
}
