/*
 * Binds the settings screen layout, which has no variables. It only maps fourteen views into the
 * parent's fields and keeps the dirty-flag bookkeeping. The constructor fills the bindings array
 * from the id table, passes thirteen views to the parent in its parameter order, clears the root's
 * tag and calls invalidateAll. executeBindings then only resets mDirtyFlags to zero, which is what
 * makes hasPendingBindings return false.
 */
package com.valsafen.android.internal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

public class SettingsBindingImpl extends ActivitySettingsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array. Slot 0 is left for the root
        // ConstraintLayout, which is read separately into mboundView0.
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.button_back, 2);
        sViewsWithIds.put(R.id.group_settings, 3);
        sViewsWithIds.put(R.id.setting_tabs, 4);
        sViewsWithIds.put(R.id.tab_selector, 5);
        sViewsWithIds.put(R.id.timer, 6);
        sViewsWithIds.put(R.id.profiles, 7);
        sViewsWithIds.put(R.id.information, 8);
        sViewsWithIds.put(R.id.settings, 9);
        sViewsWithIds.put(R.id.settings_title, 10);
        sViewsWithIds.put(R.id.button_new_user, 11);
        sViewsWithIds.put(R.id.faq, 12);
        sViewsWithIds.put(R.id.settings_pager, 13);
    }
    // pending rebind flags, non-zero while bindings are outstanding
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one slot for the root plus the thirteen ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor, not slot order. For instance, slot 11,
        // R.id.button_new_user, is passed third.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[2]
            , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[11]
            , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (be.zaltator.ketnet.ui.flows.settings.navigation.SettingsTabHeader) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[13]
            , (be.zaltator.ketnet.ui.views.KetnetFontTextView) bindings[10]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used here, and setting it just marks a pass as pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change report is declined.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is bound to an expression, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
