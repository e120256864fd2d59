/*
 * Abstract data binding base for the dialog_score layout, exposing seven views, including an inner
 * ConstraintLayout clRoot that is separate from the layout root. Each inflate overload funnels
 * into ViewDataBinding.inflateInternal with R.layout.dialog_score, and each bind overload into
 * ViewDataBinding.bind. Both use DataBindingUtil.getDefaultComponent when no component is given.
 * The concrete subclass then supplies the views to this constructor.
 */
package fun.game4play.health.android.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fun.game4play.health.android.R;

public abstract class DialogScoreBinding extends ViewDataBinding {
  /**
   * An inner container inside the layout, not the binding root, which the subclass holds
   * separately.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView dontlike;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final TextView like;

  @NonNull
  public final TextView tvScoreInfo;

  @NonNull
  public final TextView tvScoreTitle;

  /**
   * Parameters follow alphabetical field order; a subclass must pass views in this order, or they
   * land in the wrong fields.
   */
  public DialogScoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, ImageView close, TextView dontlike, ImageView imageView13,
      TextView like, TextView tvScoreInfo, TextView tvScoreTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.close = close;
    this.dontlike = dontlike;
    this.imageView13 = imageView13;
    this.like = like;
    this.tvScoreInfo = tvScoreInfo;
    this.tvScoreTitle = tvScoreTitle;
  }

  @NonNull
  public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // The overloads without a component pass DataBindingUtil.getDefaultComponent() as the component argument.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller places the returned root itself.
    return ViewDataBinding.<DialogScoreBinding>inflateInternal(inflater, R.layout.dialog_score, null, false, component);
  }

  @NonNull
  public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, inflateInternal adds the new root to parent.
    return ViewDataBinding.<DialogScoreBinding>inflateInternal(inflater, R.layout.dialog_score, parent, attachToParent, component);
  }

  /**
   * view must be the root of an inflated dialog_score layout.
   */
  public static DialogScoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogScoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on R.layout.dialog_score mapping to a DialogScoreBinding subclass.
    return (DialogScoreBinding)ViewDataBinding.bind(component, view, R.layout.dialog_score);
  }
}
