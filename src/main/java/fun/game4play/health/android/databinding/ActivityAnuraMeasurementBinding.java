/*
 * Gives typed access to the fragment container and back button of the measurement layout, with
 * static factories that inflate R.layout.activity_anura_measurement or wrap a view already
 * inflated from it. The overloads without a component supply DataBindingUtil.getDefaultComponent()
 * and forward to the ones taking a component, which call into ViewDataBinding. No bindable
 * variable is declared, so the subclass only holds views.
 */
package fun.game4play.health.android.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fun.game4play.health.android.R;

public abstract class ActivityAnuraMeasurementBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivBack;

  /**
   * Both views arrive already looked up by the subclass; the fields are final and assigned only
   * here.
   */
  public ActivityAnuraMeasurementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragmentContainer, ImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.ivBack = ivBack;
  }

  @NonNull
  public static ActivityAnuraMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() as the binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAnuraMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflated root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAnuraMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed unchanged to inflateInternal together with this layout id.
    return ViewDataBinding.<ActivityAnuraMeasurementBinding>inflateInternal(inflater, R.layout.activity_anura_measurement, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAnuraMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAnuraMeasurementBinding>inflateInternal(inflater, R.layout.activity_anura_measurement, null, false, component);
  }

  public static ActivityAnuraMeasurementBinding bind(@NonNull View view) {
    // Wraps an already inflated view rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAnuraMeasurementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.activity_anura_measurement.
    return (ActivityAnuraMeasurementBinding)bind(component, view, R.layout.activity_anura_measurement);
  }
}
