/*
 * Holds typed references to three views of the personal-info input layout: a title, a
 * RecyclerView, and an otherAccount text view. The class also holds a bindable
 * PersonalInfoInputViewModel. The static inflate overloads reach ViewDataBinding.inflateInternal
 * with R.layout.activity_personal_info_input, and the bind overloads reach the inherited bind with
 * the same id. Shorter overloads fill in DataBindingUtil.getDefaultComponent(). Setting the view
 * model is left abstract for a concrete subclass, while getViewModel reads the stored field.
 */
package fun.game4play.health.android.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fun.game4play.health.android.R;
import fun.game4play.health.android.ui.viewmodel.PersonalInfoInputViewModel;

public abstract class ActivityPersonalInfoInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView otherAccount;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @Bindable
  protected PersonalInfoInputViewModel mViewModel;

  /**
   * A subclass must pass the views in this order: otherAccount, recyclerView, title. Each is
   * stored once into a final field.
   */
  public ActivityPersonalInfoInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView otherAccount, RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.otherAccount = otherAccount;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public static ActivityPersonalInfoInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, passing DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPersonalInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the deprecated overload with DataBindingUtil.getDefaultComponent() as the binding component. With
    // attachToParent true, the root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersonalInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // Inflates R.layout.activity_personal_info_input and returns its binding. The new root is
    // added to parent only when attachToParent is true.
    return ViewDataBinding.<ActivityPersonalInfoInputBinding>inflateInternal(inflater, R.layout.activity_personal_info_input, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityPersonalInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityPersonalInfoInputBinding>inflateInternal(inflater, R.layout.activity_personal_info_input, null, false, bindingComponent);
  }

  public static ActivityPersonalInfoInputBinding bind(@NonNull View view) {
    // Binds to a tree of this layout that has already been inflated, using the default component,
    // instead of creating views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalInfoInputBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast only holds for a view inflated from R.layout.activity_personal_info_input.
    return (ActivityPersonalInfoInputBinding)bind(bindingComponent, view, R.layout.activity_personal_info_input);
  }

  @Nullable
  public PersonalInfoInputViewModel getViewModel() {
    // Returns the last view model stored by setViewModel, or null if none was set.
    return mViewModel;
  }

  /**
   * Abstract, so the concrete binding decides whether storing a view model also marks bindings
   * dirty or requests a rebind.
   */
  public abstract void setViewModel(@Nullable PersonalInfoInputViewModel viewModel);
}
