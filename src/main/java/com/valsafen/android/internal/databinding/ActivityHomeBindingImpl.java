/*
 * Concrete binding for the home layout. It finds the layout's views once, stores them in the base
 * class fields, and keeps the loading view's visibility in step with the isLoading flag. A bit set
 * guarded by synchronized(this) tracks pending changes: setIsLoading and invalidateAll write it,
 * and executeBindings reads and clears it in one step. The constructor requests a full
 * invalidation, so the first pass sets the loader's visibility even if isLoading is never set.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.flows.home.natigation.HomeTabHeader;
import be.zaltator.ketnet.ui.views.BackgroundSwitcher;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.KetnetLoader;
import com.valsafen.android.internal.binding.ViewBindingsKt;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slot 0 (the root) and slot
   * 1 (the loading view) are not listed here, so the ids start at slot 2.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Root FrameLayout taken from slot 0; the base class has no field for it.
   */
  @NonNull
  public final FrameLayout mboundView0;

  /**
   * Bit 0x1 marks an isLoading change and bit 0x2 a full refresh. The constructor replaces the
   * initial all-ones value with 0x2 through invalidateAll.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.constraint_layout, 2);
    sViewsWithIds.put(R.id.background_switcher, 3);
    sViewsWithIds.put(R.id.background_image_1, 4);
    sViewsWithIds.put(R.id.background_image_2, 5);
    sViewsWithIds.put(R.id.junior_logo, 6);
    sViewsWithIds.put(R.id.home_tabs, 7);
    sViewsWithIds.put(R.id.tab_selector, 8);
    sViewsWithIds.put(R.id.hub, 9);
    sViewsWithIds.put(R.id.watch, 10);
    sViewsWithIds.put(R.id.game, 11);
    sViewsWithIds.put(R.id.draw, 12);
    sViewsWithIds.put(R.id.profiles, 13);
    sViewsWithIds.put(R.id.favourites, 14);
    sViewsWithIds.put(R.id.search, 15);
    sViewsWithIds.put(R.id.recycler_view, 16);
    sViewsWithIds.put(R.id.eba_debug, 17);
    sViewsWithIds.put(R.id.fragment_overlay_container, 18);
  }

  public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size of 19 covers slots 0 to 18. mapBindings walks the view tree once and places each
    // view in its slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  public ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each argument is cast from its slot. For example, backgroundImage1 comes from slot 4 because
    // sViewsWithIds maps R.id.background_image_1 to 4. Passing 0 local fields means nothing
    // observable is watched, which is why onFieldChange returns false.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[4]
        , (AppCompatImageView) bindings[5]
        , (BackgroundSwitcher) bindings[3]
        , (ConstraintLayout) bindings[2]
        , (ImageView) bindings[12]
        , (TextView) bindings[17]
        , (BounceImageView) bindings[14]
        , (FragmentContainerView) bindings[18]
        , (ImageView) bindings[11]
        , (HomeTabHeader) bindings[7]
        , (ImageView) bindings[9]
        , (BounceImageView) bindings[6]
        , (KetnetLoader) bindings[1]
        , (BounceImageView) bindings[13]
        , (RecyclerView) bindings[16]
        , (BounceImageView) bindings[15]
        , (View) bindings[8]
        , (ImageView) bindings[10]
        );
    // Clears the tags on the loading view and the root once they are mapped, before setRootTag
    // stores this binding on the root.
    this.loading.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first pass so the loader's visibility comes from the current flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits rather than adding to them; 0x2 alone still makes
        // executeBindings apply every binding.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until the first pass, and after each setIsLoading until the next
        // one.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 4 is the one setIsLoading passes to notifyPropertyChanged. Any other id returns false and
    // changes nothing, and a non-Boolean value for id 4 fails the cast with ClassCastException.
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
    // Several calls before one pass collapse into a single update that uses the last value.
    this.mIsLoading = IsLoading;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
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
      // The flags are copied and cleared under one lock. A setIsLoading call during this pass
      // therefore sets a fresh bit and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean isLoading = mIsLoading;
    boolean isLoadingBoolean = false;

    // bit 0x1: isLoading changed, bit 0x2: full invalidation
    if ((dirtyFlags & 0x3L) != 0) {
        // safeUnbox turns null into false. For example, flags 0x1 with a null value bind false,
        // the same result as setIsLoading(false).
        isLoadingBoolean = ViewDataBinding.safeUnbox(isLoading);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // This repeats the same mask as the check above, so any pending bit updates the loading
      // view's visibility.
      ViewBindingsKt.bindVisibility(this.loading, isLoadingBoolean);
    }
  }
}
