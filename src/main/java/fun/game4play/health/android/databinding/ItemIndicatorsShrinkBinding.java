/*
 * Wraps the item_indicators_shrink layout, which exposes only an arrow ImageView and a TextView,
 * and provides static factories to inflate or bind it. The component-less factories supply
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Those call
 * ViewDataBinding.bind or inflateInternal with R.layout.item_indicators_shrink and cast the result
 * to this type.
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
import androidx.databinding.ViewDataBinding;

import fun.game4play.health.android.R;

public abstract class ItemIndicatorsShrinkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvText;

  /**
   * The subclass passes the arrow first and the text second. Both references are fixed for the
   * life of the binding.
   */
  public ItemIndicatorsShrinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrow, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.tvText = tvText;
  }

  public static ItemIndicatorsShrinkBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the component that DataBindingUtil.getDefaultComponent() returns.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemIndicatorsShrinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIndicatorsShrinkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding built for this layout, and the returned ViewDataBinding is
    // cast to this type.
    return (ItemIndicatorsShrinkBinding)bind(component, view, R.layout.item_indicators_shrink);
  }

  @Deprecated
  @NonNull
  public static ItemIndicatorsShrinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemIndicatorsShrinkBinding)inflateInternal(inflater, R.layout.item_indicators_shrink, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIndicatorsShrinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIndicatorsShrinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach means the caller must add the returned root to a container.
    return (ItemIndicatorsShrinkBinding)inflateInternal(inflater, R.layout.item_indicators_shrink, null, false, component);
  }
}
