package com.valsafen.android.internal.s5;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

/**
 * Binding without variables, so a rebind only clears the pending flag.
 */
public class f1 extends com.valsafen.android.internal.databinding.ListItemContentCustomBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts g;
    @Nullable
    public static final SparseIntArray h;
    static {
        g = null;
        // Ids take slots 1 to 4 and the root takes slot 0, giving the 5 slots passed to
        // mapBindings.
        h = new SparseIntArray();
        h.put(R.id.background, 1);
        h.put(R.id.custom_content_icon_background, 2);
        h.put(R.id.custom_content_icon, 3);
        h.put(R.id.custom_icon, 4);
    }
    /**
     * Every bit stays set until the first pass clears it.
     */
    public long f = -1L;
    @NonNull
    public final be.zaltator.ketnet.ui.views.BounceFrameLayout e;

    public f1(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, g, h));
    }
    public f1(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        // The root is kept here as a BounceFrameLayout. A layout whose root has another type fails
        // this cast with ClassCastException.
        this.e = (be.zaltator.ketnet.ui.views.BounceFrameLayout) bindings[0];
        this.e.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                f = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (f != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports any id as set while storing nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            f = 0;
        }
    }
}
