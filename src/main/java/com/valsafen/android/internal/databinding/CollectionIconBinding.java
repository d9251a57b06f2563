/*
 * Binds a list item whose BounceFrameLayout root holds two image views, pushing one nullable
 * Integer, listPosition, into the collectionIcon image. Setting that value raises bit 0x1 and
 * invalidating raises 0x2, and both request a rebind. executeBindings later takes and clears the
 * bits under the object's lock and, when either is set, unboxes the value and hands it to
 * ViewBindingsKt.bindSrcCompat with collectionIcon.
 */
package com.valsafen.android.internal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.zaltator.ketnet.ketnetjr.R;
import com.valsafen.android.internal.binding.ViewBindingsKt;

public class CollectionIconBinding extends ListItemContentCollectionBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_image, 2);
    }

    @NonNull
    public final be.zaltator.ketnet.ui.views.BounceFrameLayout rootLayout;

    // runtime flags
    public long dirtyFlags = 0xffffffffffffffffL;

    public CollectionIconBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, content_image at 2, and slot 1, which has no id entry above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public CollectionIconBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[2]);
        this.collectionIcon.setTag(null);
        this.rootLayout = (be.zaltator.ketnet.ui.views.BounceFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate-all bit; setListPosition owns 0x1, and executeBindings tests
            // both through the mask 0x3.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the one variable id accepted here; any other id returns false so the caller knows
        // nothing was applied, and a value that is not an Integer fails the cast.
        if (1 == variableId) {
            setListPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListPosition(@Nullable java.lang.Integer CollectionIconRes) {
        this.listPosition = CollectionIconRes;
        synchronized(this) {
            // Set before the rebind request so the next pass sees this change.
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 1, then schedules the binding pass instead of running it
        // now.
        notifyPropertyChanged(1);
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
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing the flags together means a value set after this point raises a
            // fresh bit and gets a pass of its own.
            this.dirtyFlags = 0;
        }
        java.lang.Integer collectionIconRes = this.listPosition;
        int collectionIconResSafeUnbox = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // safeUnbox turns null into 0: a listPosition of null is bound as 0, while 42 is bound
            // as 42.
            collectionIconResSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(collectionIconRes);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                ViewBindingsKt.bindSrcCompat(this.collectionIcon, collectionIconResSafeUnbox);
        }
    }
}
