/*
 * Holds typed references to the 24 named views of the personal-info edit screen. These are a back
 * button, gender, age, height and weight rows with their inputs, units and edit icons, a
 * follow-option section with a RecyclerView, and a save button. The class also holds a
 * PersonalInfoEditViewModel in the bindable mViewModel field. As in the other bindings, the
 * inflate overloads route through ViewDataBinding.inflateInternal and the bind overloads through
 * the inherited bind, both with R.layout.activity_personal_info_edit. Reading the view model goes
 * through getViewModel. Setting it is left to the concrete subclass through the abstract
 * setViewModel.
 */
package fun.game4play.health.android.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fun.game4play.health.android.R;
import fun.game4play.health.android.ui.viewmodel.PersonalInfoEditViewModel;

public abstract class ActivityPersonalInfoEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout ageContainer;

  @NonNull
  public final EditText ageInput;

  @NonNull
  public final TextView ageTitle;

  @NonNull
  public final TextView ageUnit;

  @NonNull
  public final ConstraintLayout followOptionContainer;

  @NonNull
  public final TextView followOptionTitle;

  @NonNull
  public final ConstraintLayout genderContainer;

  @NonNull
  public final LinearLayout genderFemale;

  @NonNull
  public final LinearLayout genderMale;

  @NonNull
  public final TextView genderTitle;

  @NonNull
  public final ConstraintLayout heightContainer;

  @NonNull
  public final EditText heightInput;

  @NonNull
  public final TextView heightTitle;

  @NonNull
  public final TextView heightUnit;

  @NonNull
  public final ImageView ivAgeEdit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHeightEdit;

  @NonNull
  public final ImageView ivWeightEdit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final ConstraintLayout weightContainer;

  @NonNull
  public final EditText weightInput;

  @NonNull
  public final TextView weightTitle;

  @NonNull
  public final TextView weightUnit;

  @Bindable
  protected PersonalInfoEditViewModel mViewModel;

  /**
   * Takes the 24 views in alphabetical order of field name; a subclass must pass the view for each
   * field in exactly this order. Each is stored once into a final field.
   */
  public ActivityPersonalInfoEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout ageContainer, EditText ageInput, TextView ageTitle,
      TextView ageUnit, ConstraintLayout followOptionContainer, TextView followOptionTitle,
      ConstraintLayout genderContainer, LinearLayout genderFemale, LinearLayout genderMale,
      TextView genderTitle, ConstraintLayout heightContainer, EditText heightInput,
      TextView heightTitle, TextView heightUnit, ImageView ivAgeEdit, ImageView ivBack,
      ImageView ivHeightEdit, ImageView ivWeightEdit, RecyclerView recyclerView, TextView tvSave,
      ConstraintLayout weightContainer, EditText weightInput, TextView weightTitle,
      TextView weightUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageContainer = ageContainer;
    this.ageInput = ageInput;
    this.ageTitle = ageTitle;
    this.ageUnit = ageUnit;
    this.followOptionContainer = followOptionContainer;
    this.followOptionTitle = followOptionTitle;
    this.genderContainer = genderContainer;
    this.genderFemale = genderFemale;
    this.genderMale = genderMale;
    this.genderTitle = genderTitle;
    this.heightContainer = heightContainer;
    this.heightInput = heightInput;
    this.heightTitle = heightTitle;
    this.heightUnit = heightUnit;
    this.ivAgeEdit = ivAgeEdit;
    this.ivBack = ivBack;
    this.ivHeightEdit = ivHeightEdit;
    this.ivWeightEdit = ivWeightEdit;
    this.recyclerView = recyclerView;
    this.tvSave = tvSave;
    this.weightContainer = weightContainer;
    this.weightInput = weightInput;
    this.weightTitle = weightTitle;
    this.weightUnit = weightUnit;
  }

  @NonNull
  public static ActivityPersonalInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, passing DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPersonalInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the deprecated overload with DataBindingUtil.getDefaultComponent() as the binding component. With
    // attachToParent true, the root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersonalInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // Inflates R.layout.activity_personal_info_edit and returns its binding. The parent gives
    // layout params, and the root is added to it only when attachToParent is true.
    return ViewDataBinding.<ActivityPersonalInfoEditBinding>inflateInternal(inflater, R.layout.activity_personal_info_edit, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityPersonalInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and no attaching, the returned root is not yet in any hierarchy.
    return ViewDataBinding.<ActivityPersonalInfoEditBinding>inflateInternal(inflater, R.layout.activity_personal_info_edit, null, false, bindingComponent);
  }

  public static ActivityPersonalInfoEditBinding bind(@NonNull View view) {
    // Binds to an already inflated tree of this layout using the default component, instead of
    // creating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalInfoEditBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The result is cast to this type, which only holds for a view inflated from
    // R.layout.activity_personal_info_edit.
    return (ActivityPersonalInfoEditBinding)bind(bindingComponent, view, R.layout.activity_personal_info_edit);
  }

  @Nullable
  public PersonalInfoEditViewModel getViewModel() {
    // Returns whatever was last stored through setViewModel, or null if it was never called.
    return mViewModel;
  }

  /**
   * Abstract, so the concrete binding decides what storing a view model involves. setVariable
   * forwards here when it receives the view model's id.
   */
  public abstract void setViewModel(@Nullable PersonalInfoEditViewModel viewModel);
}
