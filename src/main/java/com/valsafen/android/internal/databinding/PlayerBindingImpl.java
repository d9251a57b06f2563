/*
 * Connects the video player layout's views to this binding and keeps the like button in step with
 * one isFavourite value. The constructor pairs view ids with slot indexes, passes the views it
 * finds to the parent constructor and asks for a first rebind. setVariable and setIsFavourite
 * store the value and set a dirty bit. executeBindings takes and clears those bits under the
 * object's lock, then writes the like button's content description and selected state.
 */
package com.valsafen.android.internal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.zaltator.ketnet.ketnetjr.R;

public class PlayerBindingImpl extends ActivityMediazoneVideoBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each entry maps a view id to its index in the array that mapBindings fills. Slots 0 and 1
    // are not listed here.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.controls, 2);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.video_frame, 3);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.cast_text, 4);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.button_back, 5);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.suggestion_frame, 6);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.suggestion_list, 7);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.player_controls, 8);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.chromecast_button, 9);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.countdown_bar, 10);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.unlock_button, 11);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.error, 12);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.error_image, 13);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.error_text, 14);
    sViewsWithIds.put(be.zaltator.ketnet.ketnetjr.R.id.button_error_close, 15);
  }

  public PlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is one more than the highest slot index, 15, so every listed view fits in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  public PlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[5]
        , (be.zaltator.ketnet.ui.views.BounceButton) bindings[15]
        , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[1]
        , (be.zaltator.ketnet.ui.views.KetnetFontTextView) bindings[4]
        , (androidx.mediarouter.app.MediaRouteButton) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.Group) bindings[2]
        , (be.zaltator.ketnet.ui.views.CountDownBar) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[13]
        , (be.zaltator.ketnet.ui.views.KetnetFontTextView) bindings[14]
        , (be.zaltator.ketnet.ui.views.PlayerControlsView) bindings[8]
        , (android.widget.FrameLayout) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (be.zaltator.ketnet.ui.views.PlayerLockButton) bindings[11]
        , (android.widget.FrameLayout) bindings[3]
        );
    // These are the views that sViewsWithIds does not list. Their tags are reset to null once the
    // bindings array has been built.
    this.buttonLike.setTag(null);
    this.constraintLayout.setTag(null);
    setRootTag(root);
    // Starts with a full rebind, so the like button gets its description and selected state even
    // if isFavourite is never set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks a full rebind. executeBindings handles it like an isFavourite change, because
      // both bits fall under mask 0x3.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts, including the all-ones starting value of mDirtyFlags before
      // invalidateAll first runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 3 is the variable id of isFavourite
    if (3 == variableId) {
      setIsFavourite((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsFavourite(@Nullable Boolean IsFavourite) {
    this.mIsFavourite = IsFavourite;
    synchronized(this) {
      // Bit 0x1 is OR-ed in rather than assigned, so a pending 0x2 full rebind is kept.
      mDirtyFlags |= 0x1L;
    }
    // Observers of property 3 are told first, then a rebind is scheduled to apply the new value.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (the local field count passed up is 0), so no field change
    // ever needs a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and zeroed together under the lock. A setIsFavourite call made during
    // this pass therefore sets a fresh bit and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean isFavourite = mIsFavourite;
    java.lang.String buttonLikeDescription = null;
    boolean isFavouriteBoolean = false;

    // Mask 0x3 covers both an isFavourite change and a full rebind. A null isFavourite unboxes to
    // false, which gives the description_like text and an unselected button.
    if ((dirtyFlags & 0x3L) != 0) {

            // read IsFavourite
            isFavouriteBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isFavourite);
            if((dirtyFlags & 0x3L) != 0) {
                if(isFavouriteBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // read (isFavourite)?(@string/description_unlike):(@string/description_like)
            buttonLikeDescription = isFavouriteBoolean ? buttonLike.getResources().getString(R.string.description_unlike) : buttonLike.getResources().getString(R.string.description_like);
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
            // The content description is written only when getBuildSdkInt() reports 4 or more; the
            // selected state below is applied either way.
            if (getBuildSdkInt() >= 4) {
                        buttonLike.setContentDescription(buttonLikeDescription);
            }
            // Gets the same unboxed value that picked the description, so within one pass the text
            // and the selected state agree.
            com.valsafen.android.internal.binding.ViewBindingsKt.bindSelected(this.buttonLike, isFavouriteBoolean);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): isFavourite
      flag 1 (0x2L): null
      flag 2 (0x4L): isFavourite false
      flag 3 (0x8L): isFavourite true
    flag mapping end*/
}
