/*
 * Concrete binding for a layout whose LinearLayout root holds an autocomplete text field, another
 * LinearLayout and a clear-button image. It declares no layout variables, so a binding pass only
 * clears the dirty state. Construction locates four views, hands three to the superclass, tags the
 * root and schedules a first rebind.
 */
package com.valsafen.android.internal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.zaltator.ketnet.ketnetjr.R;

public class AutoTextBinding extends ViewKetnetAutocompleteEdittextBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(android.R.id.background, 1);
        sViewsWithIds.put(R.id.auto_text, 2);
        sViewsWithIds.put(R.id.clear_button, 3);
    }

    @NonNull
    public final android.widget.LinearLayout rootLayout;

    // runtime flags
    public long dirtyFlags = 0xffffffffffffffffL;

    public AutoTextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four is the slot count: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public AutoTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.AutoCompleteTextView) bindings[2], (android.widget.LinearLayout) bindings[1], (android.widget.ImageView) bindings[3]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout's binding tag on the root before setRootTag ties that root to this
        // instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once even though
        // no variable exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough since no variable owns a flag; any nonzero value makes
            // hasPendingBindings return true.
            dirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so clearing the flags under the same lock that invalidateAll uses is
        // the whole pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
