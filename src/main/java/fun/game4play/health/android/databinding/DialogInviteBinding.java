/*
 * Abstract data binding base for the dialog_invite layout, holding four child views as public
 * final fields. Every inflate overload ends in ViewDataBinding.inflateInternal and every bind
 * overload in ViewDataBinding.bind, keyed by R.layout.dialog_invite, with
 * DataBindingUtil.getDefaultComponent filling in when no component is given. Those calls build the
 * generated concrete subclass, which hands the views it found to this constructor.
 */
package fun.game4play.health.android.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fun.game4play.health.android.R;

public abstract class DialogInviteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final View copy;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final View tvOpenWechat;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the views arrive in
   * alphabetical field order, and a subclass must pass them in that order.
   */
  public DialogInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, View copy, ImageView imageView11, View tvOpenWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.copy = copy;
    this.imageView11 = imageView11;
    this.tvOpenWechat = tvOpenWechat;
  }

  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // The overloads without a component pass DataBindingUtil.getDefaultComponent() as the component argument.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller adds the root to a container itself.
    return ViewDataBinding.<DialogInviteBinding>inflateInternal(inflater, R.layout.dialog_invite, null, false, component);
  }

  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument form with the default component; attachment, if requested,
    // happens inside inflateInternal.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogInviteBinding>inflateInternal(inflater, R.layout.dialog_invite, parent, attachToParent, component);
  }

  /**
   * view must be the root of an inflated dialog_invite layout.
   */
  public static DialogInviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInviteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on R.layout.dialog_invite mapping to a DialogInviteBinding subclass.
    return (DialogInviteBinding)ViewDataBinding.bind(component, view, R.layout.dialog_invite);
  }
}
