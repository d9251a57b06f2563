/*
 * Concrete binding for activity_category that turns changes to the favourite and loading variables
 * into view updates. Each setter stores its value, sets its bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears the bits under the instance lock and refreshes
 * only the views whose bit, or the invalidate-all bit 0x4, is set. The constructor maps the
 * inflated views into a seven-slot array and calls invalidateAll, so the first pass binds
 * everything.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.KetnetLoader;

public class ActivityCategoryBindingImpl extends ActivityCategoryBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final ConstraintLayout mboundView0;

  static {
    sIncludes = null;
    // Views found by id fill slots 3 to 6 of the bindings array; slots 0, 1 and 2 hold the root,
    // the like button and the loader, whose tags the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background, 3);
    sViewsWithIds.put(R.id.header, 4);
    sViewsWithIds.put(R.id.button_back, 5);
    sViewsWithIds.put(R.id.content_recyclerview, 6);
  }

  public ActivityCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public ActivityCategoryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable local fields are registered, so onFieldChange has nothing to report.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[3]
        , (BounceImageView) bindings[5]
        , (BounceImageView) bindings[1]
        , (RecyclerView) bindings[6]
        , (AppCompatImageView) bindings[4]
        , (KetnetLoader) bindings[2]
        );
    this.buttonLike.setTag(null);
    this.loading.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x4 alone makes executeBindings refresh both the loader (mask
        // 0x5) and the like button (mask 0x6).
        mDirtyFlags = 0x4L;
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
    if (4 == variableId) {
      // Id 4 selects loading and id 3 selects favourite, the same ids the setters pass to
      // notifyPropertyChanged; a non-Boolean value makes the cast throw ClassCastException.
      setLoading((Boolean) variable);
    }
    else if (3 == variableId) {
      setFavourite((Boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setFavourite(@Nullable Boolean favourite) {
    this.favourite = favourite;
    synchronized(this) {
        // Sets bit 0x2 under the lock that executeBindings holds while it swaps the flags out.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setLoading(@Nullable Boolean loading) {
    this.loading2 = loading;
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
        // Reading and zeroing the flags in one locked step means a setter running during this pass
        // sets a fresh bit and asks for another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.Boolean loading2 = this.loading2;
    java.lang.Boolean favourite = this.favourite;
    java.lang.String buttonLikeGetResourcesGetStringFavouriteJavaLangStringIdDescriptionUnlikeDescriptionLikeButtonLikeGetResourcesGetStringFavouriteIdDescriptionUnlikeDescriptionLike = null;
    boolean loading1 = false;
    boolean favourite1 = false;

    // safeUnbox turns a null Boolean into false.
    if ((dirtyFlags & 0x5L) != 0) {
            // read loading
            loading1 = androidx.databinding.ViewDataBinding.safeUnbox(loading2);
    }
    // Example: favourite true picks description_unlike, while false or null, unboxed to false,
    // picks description_like.
    if ((dirtyFlags & 0x6L) != 0) {
            // read favourite
            favourite1 = androidx.databinding.ViewDataBinding.safeUnbox(favourite);
        if((dirtyFlags & 0x6L) != 0) {
            if(favourite1) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // read favourite ? @string/description_unlike : @string/description_like
        buttonLikeGetResourcesGetStringFavouriteJavaLangStringIdDescriptionUnlikeDescriptionLikeButtonLikeGetResourcesGetStringFavouriteIdDescriptionUnlikeDescriptionLike = (favourite1) ? buttonLike.getResources().getString(R.string.description_unlike) : buttonLike.getResources().getString(R.string.description_like);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        if (getBuildSdkInt() >= 4) {
            this.buttonLike.setContentDescription(buttonLikeGetResourcesGetStringFavouriteJavaLangStringIdDescriptionUnlikeDescriptionLikeButtonLikeGetResourcesGetStringFavouriteIdDescriptionUnlikeDescriptionLike);
        }
        // The selected state uses the same unboxed value, so a null favourite acts like false.
        com.valsafen.android.internal.binding.ViewBindingsKt.bindSelected(this.buttonLike, favourite1);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        com.valsafen.android.internal.binding.ViewBindingsKt.bindVisibility(this.loading, loading1);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): loading
      flag 1 (0x2L): favourite
      flag 2 (0x4L): null
      flag 3 (0x8L): !favourite
      flag 4 (0x10L): favourite
    flag mapping end*/
}
