/*
 * Holds typed references to the views of the feedback layout and to a FeedbackViewModel variable,
 * with static factories that inflate R.layout.activity_feedback or wrap a view already inflated
 * from it. The overloads without a component fill in DataBindingUtil.getDefaultComponent() and
 * delegate to the overloads that take a component, which call into ViewDataBinding. The concrete
 * subclass passes each view to the constructor from a fixed slot of its mapped array and
 * implements setViewModel.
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
import fun.game4play.health.android.ui.viewmodel.FeedbackViewModel;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContact;

  @NonNull
  public final TextView contactDesc;

  @NonNull
  public final EditText contactInput;

  @NonNull
  public final TextView contactTipAf;

  @NonNull
  public final TextView contactTipBe;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llQuestionContent;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView submit;

  /**
   * Null until setViewModel runs; getViewModel returns it unchanged.
   */
  @Bindable
  protected FeedbackViewModel mViewModel;

  /**
   * The argument order must match the subclass's super call, which takes each view from a fixed
   * slot of the bindings array; for example, clContact comes from slot 5.
   */
  public ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContact, TextView contactDesc, EditText contactInput,
      TextView contactTipAf, TextView contactTipBe, EditText contentInput, ImageView ivBack,
      LinearLayout llQuestionContent, RecyclerView rvList, TextView submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContact = clContact;
    this.contactDesc = contactDesc;
    this.contactInput = contactInput;
    this.contactTipAf = contactTipAf;
    this.contactTipBe = contactTipBe;
    this.contentInput = contentInput;
    this.ivBack = ivBack;
    this.llQuestionContent = llQuestionContent;
    this.rvList = rvList;
    this.submit = submit;
  }

  /**
   * The subclass only stores the model here, which getViewModel then returns.
   */
  public abstract void setViewModel(@Nullable FeedbackViewModel viewModel);

  @Nullable
  public FeedbackViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent() as the binding component and delegates to the four-argument overload.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed unchanged to inflateInternal with the feedback layout id.
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, null, false, component);
  }

  public static ActivityFeedbackBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from R.layout.activity_feedback, since the base bind looks up
    // the binding by that layout id.
    return (ActivityFeedbackBinding)bind(component, view, R.layout.activity_feedback);
  }
}
