package com.valsafen.android.internal.s5;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

/**
 * Binding for activity_faq with no variables; a rebind only clears the pending flag.
 */
public class h extends g  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts f;
    @Nullable
    public static final SparseIntArray g;
    static {
        f = null;
        // webview, faq_header and button_back take slots 1 to 3 and the root takes slot 0, so
        // mapBindings needs 4 slots.
        g = new SparseIntArray();
        g.put(R.id.webview, 1);
        g.put(R.id.faq_header, 2);
        g.put(R.id.button_back, 3);
    }
    public long e = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout d;

    public h(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, f, g));
    }
    public h(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in g's parameter order (back button, header, web view), which is the
        // reverse of their slot numbers.
        super(bindingComponent, root, 0
            , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.webkit.WebView) bindings[1]
            );
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        this.d = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.d.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                e = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (e != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id, though nothing is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            e = 0;
        }
    }
}
