/*
 * Binds the new-profile activity layout. The constructor maps the 16 views that have ids, plus the
 * root, into a 17-slot array and passes them, typed, to the superclass; it then marks the binding
 * dirty and requests a rebind. mDirtyFlags is the only state: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock.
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
 * activity_new_profile has no variables, so executeBindings only clears the dirty flags.
 */
public class NewProfileActivityBindingImpl extends NewProfileActivityBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set, so the binding counts as pending even before the constructor's
   * invalidateAll narrows it to bit 0x1.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for the
    // root, which is why the numbers start at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background, 1);
    sViewsWithIds.put(R.id.button_back, 2);
    sViewsWithIds.put(R.id.button_new_user, 3);
    sViewsWithIds.put(R.id.button_next, 4);
    sViewsWithIds.put(R.id.group_new_profile, 5);
    sViewsWithIds.put(R.id.guideline_side_bar, 6);
    sViewsWithIds.put(R.id.image_side_bar, 7);
    sViewsWithIds.put(R.id.info_scroll, 8);
    sViewsWithIds.put(R.id.info_text, 9);
    sViewsWithIds.put(R.id.page_container, 10);
    sViewsWithIds.put(R.id.page_number, 11);
    sViewsWithIds.put(R.id.page_title, 12);
    sViewsWithIds.put(R.id.side_bar, 13);
    sViewsWithIds.put(R.id.side_bar_button, 14);
    sViewsWithIds.put(R.id.title_text, 15);
    sViewsWithIds.put(R.id.total_page_number, 16);
  }

  public NewProfileActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is the array length: the 16 slots above plus the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private NewProfileActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order follows the superclass constructor, not the slot numbers: the root in
    // slot 0 goes in as the tenth view, cast to MotionLayout. If a layout edit changes a view's
    // type or slot, these casts fail with a ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[2]
        , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[3]
        , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[4]
        , (androidx.constraintlayout.widget.Group) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ScrollView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
        , (androidx.fragment.app.FragmentContainerView) bindings[10]
        , (be.zaltator.ketnet.ui.views.KetnetFontTextView) bindings[11]
        , (be.zaltator.ketnet.ui.views.KetnetFontTextView) bindings[12]
        , (android.view.View) bindings[13]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (be.zaltator.ketnet.ui.views.KetnetFontTextView) bindings[16]
        );
    this.motionLayout.setTag(null);
    setRootTag(root);
    // Runs last, so the first rebind is scheduled only once every view field is set.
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
      mDirtyFlags = 0;
    }
  }
}
