/*
 * Exposes the views of the item_indicators layout as public final fields and builds bindings for
 * that layout through static factories. The views include labels and text blocks, three
 * HealthRangeView instances, two ConstraintLayout Group objects, several images, a RelativeLayout
 * and a LevelTagView. This type only holds them and sets no values on them. Factories without a
 * component use DataBindingUtil.getDefaultComponent() and defer to the component-taking overloads,
 * which call ViewDataBinding.bind or inflateInternal with R.layout.item_indicators and cast the
 * result. A subclass must resolve all twenty-nine views before invoking the constructor, since the
 * fields cannot be reassigned later.
 */
package fun.game4play.health.android.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import fun.game4play.health.android.R;
import fun.game4play.health.android.widget.HealthRangeView;
import fun.game4play.health.android.widget.LevelTagView;

public abstract class ItemIndicatorsBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group changes visibility for all the views it references at once. Which
   * views belong to each group is set in the layout, not here.
   */
  @NonNull
  public final Group gpBloodPressure;

  @NonNull
  public final Group gpIndicators;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMask;

  /**
   * Declared as RelativeLayout despite its name, so callers must treat it as a container and not
   * call ImageView methods on it.
   */
  @NonNull
  public final RelativeLayout ivPayMask;

  @NonNull
  public final LinearLayout llBasic;

  @NonNull
  public final LinearLayout llDesc;

  @NonNull
  public final LevelTagView tagView;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView tvAbnormal;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvHigh;

  @NonNull
  public final TextView tvInfluence;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabelDesc;

  @NonNull
  public final TextView tvLow;

  @NonNull
  public final TextView tvMeaning;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvSuggestion;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final HealthRangeView valueRange;

  @NonNull
  public final HealthRangeView valueRangeHigh;

  @NonNull
  public final HealthRangeView valueRangeLow;

  /**
   * Takes the twenty-nine views as positional arguments in field order. Many share a type
   * (eighteen TextViews, three HealthRangeViews), so a swapped argument still compiles and only
   * shows up at runtime as the wrong view behind a field.
   */
  public ItemIndicatorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group gpBloodPressure, Group gpIndicators, ImageView imageView10, ImageView ivIcon,
      ImageView ivMask, RelativeLayout ivPayMask, LinearLayout llBasic, LinearLayout llDesc,
      LevelTagView tagView, TextView textView12, TextView textView13, TextView textView14,
      TextView textView15, TextView textView16, TextView tvAbnormal, TextView tvEmpty,
      TextView tvHigh, TextView tvInfluence, TextView tvIntroduction, TextView tvLabel,
      TextView tvLabelDesc, TextView tvLow, TextView tvMeaning, TextView tvNumber,
      TextView tvSuggestion, TextView tvUnit, HealthRangeView valueRange,
      HealthRangeView valueRangeHigh, HealthRangeView valueRangeLow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gpBloodPressure = gpBloodPressure;
    this.gpIndicators = gpIndicators;
    this.imageView10 = imageView10;
    this.ivIcon = ivIcon;
    this.ivMask = ivMask;
    this.ivPayMask = ivPayMask;
    this.llBasic = llBasic;
    this.llDesc = llDesc;
    this.tagView = tagView;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.tvAbnormal = tvAbnormal;
    this.tvEmpty = tvEmpty;
    this.tvHigh = tvHigh;
    this.tvInfluence = tvInfluence;
    this.tvIntroduction = tvIntroduction;
    this.tvLabel = tvLabel;
    this.tvLabelDesc = tvLabelDesc;
    this.tvLow = tvLow;
    this.tvMeaning = tvMeaning;
    this.tvNumber = tvNumber;
    this.tvSuggestion = tvSuggestion;
    this.tvUnit = tvUnit;
    this.valueRange = valueRange;
    this.valueRangeHigh = valueRangeHigh;
    this.valueRangeLow = valueRangeLow;
  }

  /**
   * Binds a view that is already inflated, using the component that DataBindingUtil.getDefaultComponent() returns.
   */
  public static ItemIndicatorsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemIndicatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIndicatorsBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets ViewDataBinding.bind choose the binding for item_indicators, and
    // the result is cast to this type.
    return (ItemIndicatorsBinding)bind(component, view, R.layout.item_indicators);
  }

  @Deprecated
  @NonNull
  public static ItemIndicatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same as the three-argument inflate, but with an explicit component in place of DataBindingUtil.getDefaultComponent().
    return (ItemIndicatorsBinding)inflateInternal(inflater, R.layout.item_indicators, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIndicatorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the two-argument overload, which inflates with a null parent and does not
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIndicatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned unattached and takes no
    // layout params from a parent.
    return (ItemIndicatorsBinding)inflateInternal(inflater, R.layout.item_indicators, null, false, component);
  }
}
