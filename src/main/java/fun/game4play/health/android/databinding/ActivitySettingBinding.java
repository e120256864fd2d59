/*
 * Abstract binding for the settings screen layout: it holds the layout's views as final fields and
 * the SettingViewModel the layout reads. The views arrive already found through the constructor,
 * so a subclass such as ActivitySettingBindingImpl locates them, passes them up and supplies
 * setViewModel. The non-deprecated inflate and bind methods fill in DataBindingUtil's default
 * component and forward to the deprecated overloads, which inflate or bind
 * R.layout.activity_setting through ViewDataBinding.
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
import fun.game4play.health.android.ui.viewmodel.SettingViewModel;

public abstract class ActivitySettingBinding extends ViewDataBinding {

    /**
     * Only the subclass's setViewModel writes this. It stays null until a model is set, and the
     * subclass's executeBindings reads it on every pass.
     */
    @Bindable
    protected SettingViewModel mViewModel;

    @NonNull
    public final androidx.cardview.widget.CardView header;

    @NonNull
    public final LinearLayout itemContainer;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final LinearLayout llAbout;

    @NonNull
    public final LinearLayout llCall;

    @NonNull
    public final LinearLayout llEvaluate;

    @NonNull
    public final LinearLayout llFeedback;

    @NonNull
    public final LinearLayout llInvite;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final LinearLayout llTips;

    @NonNull
    public final LinearLayout llUserInfo;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView subscribeBtn;

    @NonNull
    public final TextView subscribeInfo;

    @NonNull
    public final TextView subscribeTitle;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final ConstraintLayout vipBannerContainer;

    /**
     * _localFieldCount is how many observables the subclass may register;
     * ActivitySettingBindingImpl passes 4. The subclass casts and hands in the views, so this
     * constructor only stores them.
     */
    public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView header, LinearLayout itemContainer, ImageView ivBack, ImageView ivHeader, LinearLayout llAbout, LinearLayout llCall, LinearLayout llEvaluate, LinearLayout llFeedback, LinearLayout llInvite, LinearLayout llShare, LinearLayout llTips, LinearLayout llUserInfo, ConstraintLayout main, TextView subscribeBtn, TextView subscribeInfo, TextView subscribeTitle, TextView tvLogin, ConstraintLayout vipBannerContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.itemContainer = itemContainer;
        this.ivBack = ivBack;
        this.ivHeader = ivHeader;
        this.llAbout = llAbout;
        this.llCall = llCall;
        this.llEvaluate = llEvaluate;
        this.llFeedback = llFeedback;
        this.llInvite = llInvite;
        this.llShare = llShare;
        this.llTips = llTips;
        this.llUserInfo = llUserInfo;
        this.main = main;
        this.subscribeBtn = subscribeBtn;
        this.subscribeInfo = subscribeInfo;
        this.subscribeTitle = subscribeTitle;
        this.tvLogin = tvLogin;
        this.vipBannerContainer = vipBannerContainer;
    }

    /**
     * In ActivitySettingBindingImpl this stores the model and schedules a rebind; a null model
     * makes the views fall back to their logged-out, non-VIP state.
     */
    public abstract void setViewModel(@Nullable SettingViewModel viewModel);

    @Nullable
    public SettingViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * root supplies layout parameters and, when attachToRoot is true, also receives the inflated
     * view.
     */
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of an activity_setting layout, since the binding is looked up by that
     * layout id.
     */
    public static ActivitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and never attaches, so the caller must add the binding's root view
        // to a parent itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, null, false, component);
    }

    @Deprecated
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySettingBinding) bind(component, view, R.layout.activity_setting);
    }
}
