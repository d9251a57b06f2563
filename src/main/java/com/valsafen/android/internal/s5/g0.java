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
 * Base binding for R.layout.fragment_parental_lock. It holds the background, the back and solve
 * buttons, the info text, the math question and input, and the timer icon.
 */
public abstract class g0 extends ViewDataBinding {

    @NonNull
    public final ImageView a;

    @NonNull
    public final BounceImageView b;

    @NonNull
    public final BounceButton c;

    @NonNull
    public final TextView d;

    @NonNull
    public final KetnetEditText e;

    @NonNull
    public final KetnetFontTextView f;

    @NonNull
    public final ImageView g;

    /**
     * Subclasses must pass views in this parameter order, because each one is stored in a fixed
     * field.
     */
    public g0(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageView background, BounceImageView buttonBack, BounceButton buttonSolve, TextView infoText,
                                  KetnetEditText mathInput, KetnetFontTextView mathQuestion, ImageView timerIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = background;
        this.b = buttonBack;
        this.c = buttonSolve;
        this.d = infoText;
        this.e = mathInput;
        this.f = mathQuestion;
        this.g = timerIcon;
    }

    @NonNull
    public static g0 c(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view unattached, so layout params on the XML root
        // are ignored.
        return f(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static g0 f(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // The cast needs the binding for fragment_parental_lock to extend g0, or it throws
        // ClassCastException.
        return (g0) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_parental_lock, null, false, _bindingComponent);
    }

    @NonNull
    public static g0 d(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        // A non-null parent supplies layout params; attachToRoot says whether the view is also
        // added to it.
        return e(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static g0 e(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (g0) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_parental_lock, root, attachToRoot, _bindingComponent);
    }

    public static g0 a(@NonNull View view) {
        // Binds an existing view of fragment_parental_lock instead of inflating a new one.
        return b(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static g0 b(@NonNull View view, @Nullable Object _bindingComponent) {
        return (g0) ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_parental_lock);
    }
}
