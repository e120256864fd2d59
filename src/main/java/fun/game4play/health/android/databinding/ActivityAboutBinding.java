/*
 * Holds typed references to the views of the about-screen layout and to the AboutViewModel
 * variable that layout binds, plus static factories that inflate or wrap that layout. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent() and forward to the
 * overloads that take one. Those call ViewDataBinding.inflateInternal or the base class's bind
 * with R.layout.activity_about. The concrete subclass implements setViewModel and hands every view
 * to the constructor, so each view field is set exactly once.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fun.game4play.health.android.R;
import fun.game4play.health.android.ui.viewmodel.AboutViewModel;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final CardView imageView12;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llDeregister;

  @NonNull
  public final LinearLayout llDisclaimer;

  @NonNull
  public final LinearLayout llPersonalCollection;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llThirdPartyData;

  @NonNull
  public final LinearLayout llUserAgreement;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView version;

  /**
   * Written by the subclass's setViewModel and returned as is by getViewModel, so it is null until
   * a view model has been set.
   */
  @Bindable
  protected AboutViewModel mViewModel;

  /**
   * The view arguments must come in this order, because the subclass picks each one from a fixed
   * slot of its mapped bindings array. _localFieldCount tells the base class how many observable
   * fields the subclass can register.
   */
  public ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView imageView12, LinearLayout itemContainer, ImageView ivBack,
      LinearLayout llDeregister, LinearLayout llDisclaimer, LinearLayout llPersonalCollection,
      LinearLayout llPrivacy, LinearLayout llThirdPartyData, LinearLayout llUserAgreement,
      ConstraintLayout main, TextView textView7, TextView tvAbout, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView12 = imageView12;
    this.itemContainer = itemContainer;
    this.ivBack = ivBack;
    this.llDeregister = llDeregister;
    this.llDisclaimer = llDisclaimer;
    this.llPersonalCollection = llPersonalCollection;
    this.llPrivacy = llPrivacy;
    this.llThirdPartyData = llThirdPartyData;
    this.llUserAgreement = llUserAgreement;
    this.main = main;
    this.textView7 = textView7;
    this.tvAbout = tvAbout;
    this.version = version;
  }

  /**
   * The subclass stores the model in mViewModel, marks it dirty and requests a rebind, so the
   * version text refreshes.
   */
  public abstract void setViewModel(@Nullable AboutViewModel viewModel);

  @Nullable
  public AboutViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent() as the binding component. The four-argument overload does the actual inflation.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root view is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component, even a null one, is passed unchanged to inflateInternal along with root and
    // attachToRoot.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from R.layout.activity_about, since the
    // base bind looks up the binding by that layout id.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
