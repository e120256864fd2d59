/*
 * Holds typed references to the four views of the activity_guide layout and gives two ways to get
 * them: inflate the layout fresh, or bind to a view tree that already exists. Every inflate
 * overload ends in ViewDataBinding.inflateInternal, and every bind overload ends in the inherited
 * bind with R.layout.activity_guide. The layout id therefore appears only in the two deprecated
 * methods. A concrete subclass finds the views and fills the final fields once, through the
 * constructor.
 */
package fun.game4play.health.android.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import fun.game4play.health.android.R;

public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivGuideBg;

  @NonNull
  public final View systemBarBaseLine;

  @NonNull
  public final ViewPager2 vpGuide;

  /**
   * The fields are assigned only here, so a binding's view references never change after
   * construction. _localFieldCount is passed straight to the base class as the number of observed
   * fields it should track.
   */
  public ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, ImageView ivGuideBg, View systemBarBaseLine,
      ViewPager2 vpGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivGuideBg = ivGuideBg;
    this.systemBarBaseLine = systemBarBaseLine;
    this.vpGuide = vpGuide;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container. It is passed on with DataBindingUtil.getDefaultComponent()
    // as the binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument overload, with DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.activity_guide and returns the binding created for it,
    // typed by the explicit type argument. The parent supplies layout params, and the new root is
    // added to it only when attachToParent is true.
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, null, false, bindingComponent);
  }

  public static ActivityGuideBinding bind(@NonNull View view) {
    // Unlike inflate, bind creates no views; it attaches a binding to views that are already on
    // screen.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGuideBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The inherited bind's result is cast down to this type. That cast only holds when the view
    // was inflated from R.layout.activity_guide.
    return (ActivityGuideBinding)bind(bindingComponent, view, R.layout.activity_guide);
  }
}
