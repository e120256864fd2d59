/*
 * Holds typed references to the six views of the dialog_free layout and provides static factories
 * that inflate that layout or bind to an existing tree. The constructor takes each view already
 * located and stores it in a public final field. The shorter overloads supply
 * DataBindingUtil.getDefaultComponent() and, where absent, a null parent with no attach. They then
 * forward to deprecated forms, which call the library's inflateInternal or bind with
 * R.layout.dialog_free and cast the result to this type.
 */
package fun.game4play.health.android.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class DialogFreeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final LinearLayout subBtn;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvFreeText;

  /**
   * Stores each view as passed and hands _localFieldCount to ViewDataBinding. Four of the
   * parameters are TextViews, so the caller must keep this exact order for textView, textView10,
   * tvFree and tvFreeText to get the right views.
   */
  public DialogFreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView9, LinearLayout subBtn, TextView textView, TextView textView10,
      TextView tvFree, TextView tvFreeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView9 = imageView9;
    this.subBtn = subBtn;
    this.textView = textView;
    this.textView10 = textView10;
    this.tvFree = tvFree;
    this.tvFreeText = tvFreeText;
  }

  @NonNull
  public static DialogFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the root and attach flag through unchanged, adding only the default component.
   */
  @NonNull
  public static DialogFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves the binding of a view tree already inflated from dialog_free, using the default
   * component.
   */
  public static DialogFreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFreeBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding registered for R.layout.dialog_free, and the cast requires
    // that binding to be of this type.
    return (DialogFreeBinding) bind(component, view, fun.game4play.health.android.R.layout.dialog_free);
  }

  @Deprecated
  @NonNull
  public static DialogFreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attach set to false returns the inflated tree detached from any parent.
    return inflate(inflater, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_free with the given root and attach flag and returns the
    // binding for that layout, which must be of this type for the cast to succeed.
    return (DialogFreeBinding) inflateInternal(inflater, fun.game4play.health.android.R.layout.dialog_free, root, attachToRoot, component);
  }
}
