/*
 * Abstract data binding base for the dialog_privacy layout, exposing title, content, accept and
 * reject views, with content typed as FontWeightTextView. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind keyed by R.layout.dialog_privacy. The
 * concrete subclass that results calls this constructor with the views it found.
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
import fun.game4play.health.android.widget.FontWeightTextView;

public abstract class DialogPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final TextView accept;

  @NonNull
  public final FontWeightTextView content;

  @NonNull
  public final TextView reject;

  @NonNull
  public final TextView title;

  /**
   * Views arrive in alphabetical field order (accept, content, reject, title); a subclass passing
   * them in another order would put views in the wrong fields.
   */
  public DialogPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accept, FontWeightTextView content, TextView reject, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accept = accept;
    this.content = content;
    this.reject = reject;
    this.title = title;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // The overloads without a component pass DataBindingUtil.getDefaultComponent() as the component argument.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attachment, so the caller must add the root to a container.
    return ViewDataBinding.<DialogPrivacyBinding>inflateInternal(inflater, R.layout.dialog_privacy, null, false, component);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, parent is the container the new root is added to.
    return ViewDataBinding.<DialogPrivacyBinding>inflateInternal(inflater, R.layout.dialog_privacy, parent, attachToParent, component);
  }

  /**
   * Uses the default component; view must be the root of a dialog_privacy layout.
   */
  public static DialogPrivacyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPrivacyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on R.layout.dialog_privacy mapping to a DialogPrivacyBinding subclass.
    return (DialogPrivacyBinding)ViewDataBinding.bind(component, view, R.layout.dialog_privacy);
  }
}
