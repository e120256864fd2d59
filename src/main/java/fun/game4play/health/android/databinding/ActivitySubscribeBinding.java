/*
 * Holds typed references to the views of the activity_subscribe layout and provides static
 * factories that either inflate that layout or bind to a view tree that is already inflated. The
 * constructor receives every view already located and stores each one in a public final field, so
 * callers use the fields instead of calling findViewById. Each shorter inflate or bind overload
 * forwards to a longer one. It fills in DataBindingUtil.getDefaultComponent() and, where no parent
 * is given, a null parent with no attach. The chain ends in the library's inflateInternal or bind,
 * which look up the binding class registered for the layout id.
 */
package fun.game4play.health.android.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fun.game4play.health.android.R;

@SuppressWarnings("unchecked")
public abstract class ActivitySubscribeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bannerItem1;

  @NonNull
  public final LinearLayout bannerItem2;

  @NonNull
  public final LinearLayout bannerItem3;

  @NonNull
  public final LinearLayout bannerItem4;

  @NonNull
  public final ScrollView bottomSkuScrollContainer;

  @NonNull
  public final LinearLayout endTime;

  @NonNull
  public final TextView hour;

  @NonNull
  public final ImageView ivSubCheckbox;

  @NonNull
  public final LinearLayout llSubCheckbox;

  @NonNull
  public final TextView millisecond;

  @NonNull
  public final TextView min;

  @NonNull
  public final LinearLayout payTypeView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView subBack;

  @NonNull
  public final LinearLayout subBtn;

  @NonNull
  public final TextView subBtnText;

  @NonNull
  public final ConstraintLayout subBtnView;

  @NonNull
  public final TextView subCheckbox;

  @NonNull
  public final RecyclerView subMember;

  @NonNull
  public final TextView subRestore;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ImageView topIcon1;

  @NonNull
  public final ImageView topIcon2;

  @NonNull
  public final TextView tvSkuInfo;

  @NonNull
  public final VideoView video;

  /**
   * Stores each view argument unchanged in its field, and hands _localFieldCount to
   * ViewDataBinding, which sizes its observed-field tracking from it. The argument order must
   * match what the subclass passes. Many parameters share a type (LinearLayout appears seven
   * times), so a swapped pair still compiles but puts the wrong view in a field.
   */
  public ActivitySubscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bannerItem1, LinearLayout bannerItem2, LinearLayout bannerItem3,
      LinearLayout bannerItem4, ScrollView bottomSkuScrollContainer, LinearLayout endTime,
      TextView hour, ImageView ivSubCheckbox, LinearLayout llSubCheckbox, TextView millisecond,
      TextView min, LinearLayout payTypeView, ConstraintLayout rootLayout, ImageView subBack,
      LinearLayout subBtn, TextView subBtnText, ConstraintLayout subBtnView, TextView subCheckbox,
      RecyclerView subMember, TextView subRestore, ImageView topIcon, ImageView topIcon1,
      ImageView topIcon2, TextView tvSkuInfo, VideoView video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerItem1 = bannerItem1;
    this.bannerItem2 = bannerItem2;
    this.bannerItem3 = bannerItem3;
    this.bannerItem4 = bannerItem4;
    this.bottomSkuScrollContainer = bottomSkuScrollContainer;
    this.endTime = endTime;
    this.hour = hour;
    this.ivSubCheckbox = ivSubCheckbox;
    this.llSubCheckbox = llSubCheckbox;
    this.millisecond = millisecond;
    this.min = min;
    this.payTypeView = payTypeView;
    this.rootLayout = rootLayout;
    this.subBack = subBack;
    this.subBtn = subBtn;
    this.subBtnText = subBtnText;
    this.subBtnView = subBtnView;
    this.subCheckbox = subCheckbox;
    this.subMember = subMember;
    this.subRestore = subRestore;
    this.topIcon = topIcon;
    this.topIcon1 = topIcon1;
    this.topIcon2 = topIcon2;
    this.tvSkuInfo = tvSkuInfo;
    this.video = video;
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, passing DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes a view that is the root of an inflated activity_subscribe tree and resolves its binding
   * through the layout id, using the default component.
   */
  public static ActivitySubscribeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySubscribeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library maps R.layout.activity_subscribe to
    // ActivitySubscribeBindingImpl, a subclass of this type.
    return (ActivitySubscribeBinding) bind(component, view, fun.game4play.health.android.R.layout.activity_subscribe);
  }

  @Deprecated
  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attach set to false, the tree comes back detached, and the root's
    // layout parameters are not resolved against any parent.
    return inflate(inflater, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil with the given root and attach
    // flag, then returns the binding created for that layout id. Only a binding of this class can
    // pass the cast.
    return (ActivitySubscribeBinding) inflateInternal(inflater, fun.game4play.health.android.R.layout.activity_subscribe, root, attachToRoot, component);
  }
}
