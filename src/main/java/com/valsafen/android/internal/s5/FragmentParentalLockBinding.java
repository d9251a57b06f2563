/*
 * Gives typed access to the seven views of the fragment_parental_lock layout, among them a math
 * question view, a math input and a solve button. The overloads that take no component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which fetch the
 * layout's binding through ViewDataBinding and cast it to this type.
 */
package com.valsafen.android.internal.s5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceButton;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.KetnetEditText;
import be.zaltator.ketnet.ui.views.KetnetFontTextView;

/**
 * Being abstract, it is obtained only through inflate or bind, not constructed directly.
 */
public abstract class FragmentParentalLockBinding extends ViewDataBinding {

    /**
     * All seven fields are final and set once in the constructor, so a binding keeps referring to
     * the same views.
     */
    @NonNull
    public final ImageView background;

    @NonNull
    public final BounceImageView buttonBack;

    @NonNull
    public final BounceButton buttonSolve;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final KetnetEditText mathInput;

    @NonNull
    public final KetnetFontTextView mathQuestion;

    @NonNull
    public final ImageView timerIcon;

    /**
     * Assigns each view argument to the field of the same name; _bindingComponent, _root and
     * _localFieldCount go to ViewDataBinding as given.
     */
    public FragmentParentalLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageView background, BounceImageView buttonBack, BounceButton buttonSolve, TextView infoText,
                                  KetnetEditText mathInput, KetnetFontTextView mathQuestion, ImageView timerIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.buttonBack = buttonBack;
        this.buttonSolve = buttonSolve;
        this.infoText = infoText;
        this.mathInput = mathInput;
        this.mathQuestion = mathQuestion;
        this.timerIcon = timerIcon;
    }

    /**
     * Same as calling the three-argument inflate with a null root and false, so the result is not
     * attached to any container.
     */
    @NonNull
    public static FragmentParentalLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentParentalLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // The cast needs the binding for fragment_parental_lock to extend FragmentParentalLockBinding, or it throws
        // ClassCastException.
        return (FragmentParentalLockBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_parental_lock, null, false, _bindingComponent);
    }

    /**
     * Pass the container as root even with attachToRoot false, so that the layout's root element
     * gets layout parameters that fit it.
     */
    @NonNull
    public static FragmentParentalLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentParentalLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (FragmentParentalLockBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_parental_lock, root, attachToRoot, _bindingComponent);
    }

    /**
     * Use on a view that was inflated from fragment_parental_lock; no new views are created.
     */
    public static FragmentParentalLockBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentParentalLockBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (FragmentParentalLockBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_parental_lock);
    }
}
