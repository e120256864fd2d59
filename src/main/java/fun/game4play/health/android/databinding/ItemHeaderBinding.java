/*
 * Declares the data-binding base type for the item_header layout, exposing its textView4 child.
 * Instances come from ViewDataBinding.inflateInternal or ViewDataBinding.bind keyed by
 * R.layout.item_header. The library builds whatever binding it maps to that layout and this type
 * casts the result. The component-taking overloads are deprecated, and the plain overloads call
 * them with the default component.
 */
package fun.game4play.health.android.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fun.game4play.health.android.R;

/**
 * A data binding for item_header layout.
 */
public abstract class ItemHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView4;

    /**
     * Passes the binding component, root view and count of observed local fields to
     * ViewDataBinding, then keeps the looked-up textView4.
     */
    public ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView textView4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView4 = textView4;
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // The non-deprecated overloads all pass DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Forwards parent and attach flag unchanged, so attaching follows the usual LayoutInflater
        // rule for the given parent.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The cast assumes the binding the library creates for item_header is a subtype of this
        // class. Otherwise a ClassCastException is thrown here.
        return (ItemHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_header, parent, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ItemHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_header, null, false, component);
    }

    public static ItemHeaderBinding bind(@NonNull View view) {
        // Wraps a view that has already been inflated, using the default component like the
        // inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemHeaderBinding) ViewDataBinding.bind(component, view, R.layout.item_header);
    }
}
