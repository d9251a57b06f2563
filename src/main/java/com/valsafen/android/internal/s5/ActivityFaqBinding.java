/*
 * Gives typed access to the back button, header view and web view of the activity_faq layout.
 * Every inflate and bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, which asks ViewDataBinding for the
 * layout's binding and casts it to this type.
 */
package com.valsafen.android.internal.s5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceImageView;

/**
 * Abstract, so instances come only from the static inflate and bind methods.
 */
public abstract class ActivityFaqBinding extends ViewDataBinding {

    @NonNull
    public final BounceImageView buttonBack;

    @NonNull
    public final View faqHeader;

    @NonNull
    public final WebView webview;

    /**
     * Keeps the views as handed in; the first three arguments pass to ViewDataBinding untouched.
     */
    public ActivityFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             BounceImageView buttonBack, View faqHeader, WebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBack = buttonBack;
        this.faqHeader = faqHeader;
        this.webview = webview;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a
     * container to show it.
     */
    @NonNull
    public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // The cast holds only if the binding built for activity_faq extends ActivityFaqBinding;
        // otherwise it throws ClassCastException.
        return (ActivityFaqBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_faq, null, false, _bindingComponent);
    }

    /**
     * When attachToRoot is true and root is non-null, the new layout is added to root; when false,
     * root only supplies layout parameters.
     */
    @NonNull
    public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                         boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                         boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (ActivityFaqBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_faq, root, attachToRoot, _bindingComponent);
    }

    /**
     * Wraps a view already inflated from activity_faq rather than inflating a new one.
     */
    public static ActivityFaqBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFaqBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (ActivityFaqBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.activity_faq);
    }
}
