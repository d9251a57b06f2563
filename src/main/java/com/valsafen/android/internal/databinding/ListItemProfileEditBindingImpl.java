/*
 * Shows a profile's first name in the profile edit list item, setting it as the item text and as
 * the root's content description. setProfile stores the profile, marks bit 0x1 and requests a
 * rebind, and invalidateAll marks bit 0x2. executeBindings reacts to either bit through mask 0x3.
 * A null profile yields a null name, which is bound to both targets.
 */
package com.valsafen.android.internal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.zaltator.ketnet.ketnetjr.R;

public class ListItemProfileEditBindingImpl extends ListItemProfileEditBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 holds the name view, found by its tag; the slots listed here are the avatar image
        // and the edit and delete buttons.
        sViewsWithIds.put(R.id.avatar_image, 2);
        sViewsWithIds.put(R.id.button_edit, 3);
        sViewsWithIds.put(R.id.button_delete, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ListItemProfileEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ListItemProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: avatar image, delete button (slot 4),
        // edit button (slot 3), then name.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[4]
            , (be.zaltator.ketnet.ui.views.BounceImageView) bindings[3]
            , (be.zaltator.ketnet.ui.views.KetnetFontTextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside mask 0x3, so the next pass rebinds the name even without a
                // profile.
                mDirtyFlags = 0x2L;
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
        // Only id 7 is accepted; a value that is not a Profile throws ClassCastException.
        boolean variableSet = true;
        // variable id 7 = profile
        if (7 == variableId) {
            setProfile((be.zaltator.ketnet.data.model.Profile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfile(@Nullable be.zaltator.ketnet.data.model.Profile Profile) {
        // Example: from clean flags this sets 0x1, and 0x1 & 0x3 is nonzero, so the next pass
        // reads the new profile's first name.
        this.profile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
        be.zaltator.ketnet.data.model.Profile Profile = profile;
        java.lang.String ProfileFirstName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Guards the null case; ProfileFirstName then stays null.
                if (Profile != null) {
                    // read Profile.firstName
                    ProfileFirstName = Profile.getFirstName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The content description is set only when getBuildSdkInt() is 4 or higher, while the
            // text is always set.
            if(getBuildSdkInt() >= 4) {
                this.rootLayout.setContentDescription(ProfileFirstName);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, ProfileFirstName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profile
        flag 1 (0x2L): null
    flag mapping end*/
}
