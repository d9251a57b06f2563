/*
 * Binds the settings fragment layout, keeping typed references to two guidelines, a title, a label
 * and a switch, plus a nullable sendEnabled variable. Instances come from the inflate overloads or
 * from bind on an existing view, and every path passes the fragment_settings layout id to
 * ViewDataBinding. The concrete class implements the abstract setter, and the getter returns the
 * stored field as it is.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.KetnetFontTextView;
import be.zaltator.ketnet.ui.views.KetnetSwitch;

public abstract class FragmentSettingsBinding extends ViewDataBinding {

    @NonNull
    public final Guideline guideLeft;

    @NonNull
    public final Guideline guideRight;

    @NonNull
    public final KetnetFontTextView musicTitle;

    @NonNull
    public final TextView soundsSettingText;

    @NonNull
    public final KetnetSwitch soundsSwitch;

    /**
     * Null until it is set; getSendEnabled returns it without unboxing.
     */
    @Bindable
    public Boolean sendEnabled;

    /**
     * Receives views that the concrete class has already resolved, and the final fields keep those
     * references for the life of the binding.
     */
    public FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
          Guideline guideLeft, Guideline guideRight, KetnetFontTextView musicTitle,
          TextView soundsSettingText, KetnetSwitch soundsSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideLeft = guideLeft;
        this.guideRight = guideRight;
        this.musicTitle = musicTitle;
        this.soundsSettingText = soundsSettingText;
        this.soundsSwitch = soundsSwitch;
    }

    /**
     * Null is accepted.
     */
    public abstract void setSendEnabled(@Nullable Boolean sendEnabled);

    @Nullable
    public Boolean getSendEnabled() {
        return sendEnabled;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component held by DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root, and the returned binding
        // refers to the inflated views.
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the inflated layout stays detached and has no parent layout
        // params.
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
    }

    public static FragmentSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for view against the fragment_settings layout id and casts the
        // result to this type.
        return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
    }
}
