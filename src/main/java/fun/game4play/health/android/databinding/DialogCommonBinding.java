/*
 * Holds typed references to the five views of the dialog_common layout and provides static
 * factories that inflate that layout or bind to an existing tree. Each non-deprecated overload
 * fills in DataBindingUtil.getDefaultComponent() and forwards to a deprecated form. That form in
 * turn calls the library's inflateInternal or bind with R.layout.dialog_common, and the library
 * returns the binding class registered for that layout id.
 */
package fun.game4play.health.android.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class DialogCommonBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each view unchanged and passes _localFieldCount to ViewDataBinding for its
   * observed-field tracking. Four of the parameters are TextViews, so the caller's argument order
   * alone decides which view lands in cancel, sure, tvInfo or tvTitle.
   */
  public DialogCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, ConstraintLayout clRoot, TextView sure, TextView tvInfo, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.clRoot = clRoot;
    this.sure = sure;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, passing DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards with the default component; the root and attach flag pass through unchanged.
   */
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves the binding for a view already inflated from dialog_common, using the default
   * component.
   */
  public static DialogCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because R.layout.dialog_common maps to DialogCommonBindingImpl, a subclass of
    // this type.
    return (DialogCommonBinding) bind(component, view, fun.game4play.health.android.R.layout.dialog_common);
  }

  @Deprecated
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attach set to false returns the tree detached.
    return inflate(inflater, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_common with the given root and attach flag and returns the
    // binding for that layout id.
    return (DialogCommonBinding) inflateInternal(inflater, fun.game4play.health.android.R.layout.dialog_common, root, attachToRoot, component);
  }
}
