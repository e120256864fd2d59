/*
 * Holds typed references to the views of the item_history layout and offers static factories that
 * either inflate that layout or bind to a view already inflated from it. Each factory without a
 * component argument passes DataBindingUtil.getDefaultComponent() to the overload that takes one.
 * Those overloads hand R.layout.item_history to ViewDataBinding's bind or inflateInternal and cast
 * the result to this type. The fields are final and set only in the constructor, so a subclass
 * must locate every view before calling it.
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
import fun.game4play.health.android.widget.LevelTagView;

public abstract class ItemHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ViewAiSummaryBinding aiSummary;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LevelTagView tagView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTime;

  /**
   * Subclasses pass the views in exactly this parameter order, and _localFieldCount goes straight
   * to ViewDataBinding. Two arguments of the same type, such as imageView3 and imageView4, can be
   * swapped without a compile error and only show up at runtime.
   */
  public ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewAiSummaryBinding aiSummary, ImageView imageView3, ImageView imageView4,
      LevelTagView tagView, TextView textView5, TextView tvScore, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiSummary = aiSummary;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.tagView = tagView;
    this.textView5 = textView5;
    this.tvScore = tvScore;
    this.tvTime = tvTime;
  }

  /**
   * Binds a view that is already inflated, using the component that DataBindingUtil.getDefaultComponent() returns.
   */
  public static ItemHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build for the view, and the
    // returned ViewDataBinding is then cast to this type.
    return (ItemHistoryBinding)bind(component, view, R.layout.item_history);
  }

  @Deprecated
  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemHistoryBinding)inflateInternal(inflater, R.layout.item_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the root comes back detached, so the caller must
    // add it to a container itself.
    return (ItemHistoryBinding)inflateInternal(inflater, R.layout.item_history, null, false, component);
  }
}
