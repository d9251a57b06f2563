/*
 * Gives typed access to the autocomplete input layout: an AutoCompleteTextView named autoText, a
 * LinearLayout named background and an ImageView named clearButton. It declares no variables, so
 * there are no setters or getters and the subclass has no values to bind. Static factories inflate
 * or bind this layout, and those without a component argument fetch DataBindingUtil's default
 * component first.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

public abstract class ViewKetnetAutocompleteEdittextBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.AutoCompleteTextView autoText;
    @NonNull
    public final android.widget.LinearLayout background;
    @NonNull
    public final android.widget.ImageView clearButton;

    public ViewKetnetAutocompleteEdittextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.AutoCompleteTextView autoText
        , android.widget.LinearLayout background
        , android.widget.ImageView clearButton
    ) {
        // Each view is stored once, right after the base class receives the local field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.autoText = autoText;
        this.background = background;
        this.clearButton = clearButton;
    }

    @NonNull
    public static ViewKetnetAutocompleteEdittextBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the caller adds the root to a hierarchy itself.
        return inflateLayout(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewKetnetAutocompleteEdittextBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup layoutRoot, boolean attachToLayoutRoot) {
        // Forwards with the default component to the four-argument overload.
        return inflateLayout(inflater, layoutRoot, attachToLayoutRoot,
            androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewKetnetAutocompleteEdittextBinding inflateLayout(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup layoutRoot, boolean attachToLayoutRoot,
        @Nullable Object bindingComponent) {
        // The cast holds only while this layout id maps to this binding type.
        return (ViewKetnetAutocompleteEdittextBinding)inflateInternal(inflater,
            R.layout.view_ketnet_autocomplete_edittext, layoutRoot, attachToLayoutRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ViewKetnetAutocompleteEdittextBinding inflateLayout(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Passes a null parent and attachToLayoutRoot false.
        return (ViewKetnetAutocompleteEdittextBinding)inflateInternal(inflater,
            R.layout.view_ketnet_autocomplete_edittext, null, false, bindingComponent);
    }

    public static ViewKetnetAutocompleteEdittextBinding bindLayout(@NonNull View view) {
        // Wraps a view that is already inflated.
        return bindLayout(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewKetnetAutocompleteEdittextBinding bindLayout(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The view should have been inflated from this same layout, or the cast fails.
        return (ViewKetnetAutocompleteEdittextBinding)bind(bindingComponent, view, R.layout.view_ketnet_autocomplete_edittext);
    }

}
