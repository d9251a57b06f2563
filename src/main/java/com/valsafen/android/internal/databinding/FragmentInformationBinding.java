/*
 * Gives typed access to the information form layout: the inputs nameInput, surnameInput and
 * emailInput, the buttons buttonSend and emailCheck, two guidelines and three text views, plus one
 * nullable Boolean variable, isSubmitting. The views are fixed when the concrete subclass
 * constructs the binding. The setter is abstract and left to that subclass, while the getter
 * returns the last stored value. Static factories inflate or bind R.layout.fragment_information,
 * and those without a component argument use DataBindingUtil's default component.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

public abstract class FragmentInformationBinding extends ViewDataBinding {

    @NonNull
    public final be.zaltator.ketnet.ui.views.BounceButton buttonSend;
    @NonNull
    public final android.widget.TextView checkText;
    @NonNull
    public final be.zaltator.ketnet.ui.views.BounceButton emailCheck;
    @NonNull
    public final be.zaltator.ketnet.ui.views.KetnetEditText emailInput;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideLeft;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideRight;
    @NonNull
    public final be.zaltator.ketnet.ui.views.KetnetEditText nameInput;
    @NonNull
    public final be.zaltator.ketnet.ui.views.KetnetEditText surnameInput;
    @NonNull
    public final android.widget.TextView textResend;
    @NonNull
    public final android.widget.TextView textSent;
    // variables
    @Bindable
    public java.lang.Boolean isSubmitting;

    public FragmentInformationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , be.zaltator.ketnet.ui.views.BounceButton buttonSend
        , android.widget.TextView checkText
        , be.zaltator.ketnet.ui.views.BounceButton emailCheck
        , be.zaltator.ketnet.ui.views.KetnetEditText emailInput
        , androidx.constraintlayout.widget.Guideline guideLeft
        , androidx.constraintlayout.widget.Guideline guideRight
        , be.zaltator.ketnet.ui.views.KetnetEditText nameInput
        , be.zaltator.ketnet.ui.views.KetnetEditText surnameInput
        , android.widget.TextView textResend
        , android.widget.TextView textSent
    ) {
        // The local field count goes unchanged to ViewDataBinding; the ten views follow in
        // parameter order, so a caller must pass them in exactly that sequence, since several
        // share a type and a swap would still compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSend = buttonSend;
        this.checkText = checkText;
        this.emailCheck = emailCheck;
        this.emailInput = emailInput;
        this.guideLeft = guideLeft;
        this.guideRight = guideRight;
        this.nameInput = nameInput;
        this.surnameInput = surnameInput;
        this.textResend = textResend;
        this.textSent = textSent;
    }

    //getters and setters
    public abstract void setIsSubmitting(@Nullable java.lang.Boolean isSubmitting);

    @Nullable
    public java.lang.Boolean getIsSubmitting() { return isSubmitting; }

    @NonNull
    public static FragmentInformationBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflateLayout(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInformationBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup layoutRoot, boolean attachToLayoutRoot) {
        // Forwards to the four-argument overload after fetching the default component.
        return inflateLayout(inflater, layoutRoot, attachToLayoutRoot,
            androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInformationBinding inflateLayout(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup layoutRoot, boolean attachToLayoutRoot,
        @Nullable Object bindingComponent) {
        // inflateInternal chooses the binding class from the layout id, so the cast holds only
        // while fragment_information maps to this type.
        return (FragmentInformationBinding)inflateInternal(inflater,
            R.layout.fragment_information, layoutRoot, attachToLayoutRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static FragmentInformationBinding inflateLayout(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Same as the overload above with a null parent and attachToLayoutRoot false.
        return (FragmentInformationBinding)inflateInternal(inflater,
            R.layout.fragment_information, null, false, bindingComponent);
    }

    public static FragmentInformationBinding bindLayout(@NonNull View view) {
        // Binds a view that is already inflated instead of creating a new one.
        return bindLayout(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInformationBinding bindLayout(@NonNull View view,
        @Nullable Object bindingComponent) {
        // bind looks up the binding for this view and layout id; the view must come from
        // fragment_information for the cast to hold.
        return (FragmentInformationBinding)bind(bindingComponent, view, R.layout.fragment_information);
    }

}
