/*
 * Holds typed references to the nine named views of the activity_main layout. These include a
 * LottieAnimationView, a SmartRefreshLayout wrapping a NestedScrollView, and a RecyclerView. The
 * class also offers static ways to inflate that layout or bind to an existing tree of it. The
 * non-deprecated overloads fill in DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones. Those in turn call ViewDataBinding.inflateInternal or the inherited bind with
 * R.layout.activity_main. The concrete subclass supplies the views through the constructor, which
 * fixes them for the binding's lifetime.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import fun.game4play.health.android.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animStart;

  @NonNull
  public final ImageView ivMainPeople;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final NestedScrollView nsvView;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final SmartRefreshLayout srlLayout;

  @NonNull
  public final TextView tvLabel;

  /**
   * The parameter order here is the contract a subclass must follow when it passes views. It is
   * alphabetical by field name, not layout order, so a subclass must map each array slot to the
   * matching parameter. Each argument is stored once into a final field.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animStart, ImageView ivMainPeople, ImageView ivSetting, ImageView ivTitle,
      LinearLayout llStart, NestedScrollView nsvView, RecyclerView rvHistory,
      SmartRefreshLayout srlLayout, TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animStart = animStart;
    this.ivMainPeople = ivMainPeople;
    this.ivSetting = ivSetting;
    this.ivTitle = ivTitle;
    this.llStart = llStart;
    this.nsvView = nsvView;
    this.rvHistory = rvHistory;
    this.srlLayout = srlLayout;
    this.tvLabel = tvLabel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container. The call passes
    // DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the deprecated overload, with DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // Inflates R.layout.activity_main and returns the binding created for it. The root is added to
    // parent only when attachToParent is true.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The no-parent case: parent is null and attachToParent is false, so the caller must add the
    // returned root to a hierarchy itself.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, bindingComponent);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Binds to a view tree that already exists instead of inflating a new one, using the default
    // binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Uses the given component instead of DataBindingUtil.getDefaultComponent().
    return (ActivityMainBinding)bind(bindingComponent, view, R.layout.activity_main);
  }
}
