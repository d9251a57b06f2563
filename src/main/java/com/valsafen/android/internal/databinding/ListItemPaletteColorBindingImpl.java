/*
 * Concrete palette colour binding that keeps the root and two image views, and turns the selected
 * flag and tint into view changes on the next rebind. Each setter sets its own dirty bit (0x1
 * isSelected, 0x2 tint), notifies observers and requests a rebind. invalidateAll sets 0x4, which
 * stands for everything. executeBindings clears the mask under the lock and applies only the
 * bindings whose bits, or the full-rebind bit, are set.
 */
package com.valsafen.android.internal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemPaletteColorBindingImpl extends ListItemPaletteColorBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is found by id; all three slots are filled through the layout's binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView alphaImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView tintImage;

    public ListItemPaletteColorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the alpha image and 2 the tint image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ListItemPaletteColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each tag is cleared once its view reference is stored.
        this.rootLayout.setTag(null);
        this.alphaImage = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.alphaImage.setTag(null);
        this.tintImage = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.tintImage.setTag(null);
        setRootTag(root);
        // A full rebind right away makes the alpha image transparent and applies tint 0 until real
        // values arrive.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone covers both inputs, because each apply step below tests a mask that
                // includes it.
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
        // Id 5 is isSelected and id 8 is tint; any other id returns false.
        if (5 == variableId) {
            setIsSelected((Boolean) variable);
        }
        else if (8 == variableId) {
            // Casting Object to int unboxes an Integer: null throws NullPointerException and any
            // other type throws ClassCastException.
            setTint((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The field is written before observers are notified, so they read the new value.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setTint(int Tint) {
        this.mTint = Tint;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelected = mIsSelected;
        float isSelectedNormalizeBooleanJavaLangFloat0AndIsSelectedNormalizeBooleanJavaLangFloat1 = 0.0f;
        int tint = mTint;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSelected = false;

        // Mask 0x5 covers isSelected or a full rebind. Example: after setTint alone the mask is
        // 0x2, 0x2 & 0x5 is 0, so the alpha is left as it was.
        if ((dirtyFlags & 0x5L) != 0) {

                // read safeUnbox(isSelected)
                androidxDatabindingViewDataBindingSafeUnboxIsSelected = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
            if((dirtyFlags & 0x5L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // fully opaque when selected, transparent otherwise
                isSelectedNormalizeBooleanJavaLangFloat0AndIsSelectedNormalizeBooleanJavaLangFloat1 = ((androidxDatabindingViewDataBindingSafeUnboxIsSelected) ? (1.0f) : (0.0f));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // View.setAlpha exists from API level 11 on; below that the alpha image keeps its
            // alpha.
            if(getBuildSdkInt() >= 11) {
                    this.alphaImage.setAlpha(isSelectedNormalizeBooleanJavaLangFloat0AndIsSelectedNormalizeBooleanJavaLangFloat1);
            }
        }
        // Mask 0x6 covers tint or a full rebind. Example: setTint(0xFF00FF00) leaves 0x2, 0x2 &
        // 0x6 is nonzero, so bindTintColor gets that colour.
        if ((dirtyFlags & 0x6L) != 0) {
            com.valsafen.android.internal.binding.ViewBindingsKt.bindTintColor(this.tintImage, tint);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): tint
        flag 2 (0x4L): null
        flag 3 (0x8L): safeUnbox(isSelected) is false
        flag 4 (0x10L): safeUnbox(isSelected) is true
    flag mapping end*/
}
