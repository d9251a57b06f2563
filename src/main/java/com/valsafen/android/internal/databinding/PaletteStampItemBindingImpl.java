/*
 * Connects the palette stamp item's views to its selection flag. setIsSelected stores the value,
 * sets dirty bit 0 and asks for a rebind. executeBindings later reads the flag and gives the
 * circle view a dark or light blue background. mDirtyFlags carries pending work from the setter
 * and invalidateAll to executeBindings, and after construction every read and write of it holds
 * the instance lock. The constructor maps the layout into a three-slot array, stores the views and
 * forces a first full bind through invalidateAll.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

public class PaletteStampItemBindingImpl extends PaletteStampItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only R.id.stamp_image is looked up by id, into slot 2. Slots 0 and 1, the root and the
        // circle view, are not listed here.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stamp_image, 2);
    }
    // pending rebind flags: bit 0 for isSelected, bit 1 for invalidateAll
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.view.View mboundView1;

    public PaletteStampItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array for the root, the circle view and the stamp image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public PaletteStampItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, and replaces the initial -1 with 0x2 so the
        // first executeBindings binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops other pending bits. This does no harm, because
                // bit 1 alone passes the 0x3 test in executeBindings and rebinds the background.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and again after any
            // setIsSelected or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the only variable id accepted. Any other id changes nothing and returns false,
        // so the caller knows it was not consumed.
        if (5 == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under the same id 5 that setVariable accepts. It then schedules
        // executeBindings rather than setting the background at once.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        boolean isSelectedBoolean0 = false;
        android.graphics.drawable.Drawable background = null;

        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // its bit in the fresh field and is picked up by a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock. A null value unboxes to false, which picks the light blue circle.
        java.lang.Boolean isSelected = mIsSelected;
        // Example: after setIsSelected(true) alone the flags are 0x1, and 0x1 & 0x3 is non-zero,
        // so the value is read and the blue circle chosen. With flags 0 nothing is read and the
        // background stays as it was.
        if ((dirtyFlags & 0x3L) != 0) {

                // read isSelected
                isSelectedBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
            if((dirtyFlags & 0x3L) != 0) {
                if(isSelectedBoolean0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // selected stamps get the dark blue circle, others the light one
                background = ((isSelectedBoolean0) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(),R.drawable.circle_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(),R.drawable.circle_light_blue)));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Applied only when bit 0 or bit 1 was set, so a pass with nothing dirty leaves the
            // current background in place.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, background);
        }
    }
}
