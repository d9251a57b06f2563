/*
 * Concrete binding for the settings layout. It resolves six views into the bindings array and
 * keeps the root ConstraintLayout as a field of its own. sendEnabled is stored when it is set, but
 * no view reads it. For that reason executeBindings only clears the dirty mask, and the mask then
 * decides what hasPendingBindings reports.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.KetnetFontTextView;
import be.zaltator.ketnet.ui.views.KetnetSwitch;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 0 is the root layout. guide_right takes slot 1 and guide_left takes slot 2, so the
     * constructor passes bindings[2] as the left guideline.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_right, 1);
        sViewsWithIds.put(R.id.guide_left, 2);
        sViewsWithIds.put(R.id.music_title, 3);
        sViewsWithIds.put(R.id.sounds_setting_text, 4);
        sViewsWithIds.put(R.id.sounds_switch, 5);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1, so a rebind is pending until the first executeBindings clears the mask.
     */
    public long mDirtyFlags = -1L;

    public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // The slot count of 6 covers indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0, (Guideline) bindings[2], (Guideline) bindings[1], (KetnetFontTextView) bindings[3], (TextView) bindings[4], (KetnetSwitch) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-refresh bit, and any nonzero value makes hasPendingBindings
            // return true.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 6 is accepted; every other id returns false. A value that is not a Boolean
        // throws ClassCastException.
        if (6 == variableId) {
            setSendEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSendEnabled(@Nullable Boolean SendEnabled) {
        // Only stores the value; it sets no dirty bit and requests no rebind.
        this.sendEnabled = SendEnabled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // After the mask is cleared, hasPendingBindings returns false until invalidateAll
                // is called again.
                mDirtyFlags = 0;
        }
    }
}
