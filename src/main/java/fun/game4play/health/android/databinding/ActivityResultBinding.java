/*
 * Declares the view references and view-model slot for the result screen layout, plus static
 * factories that inflate or bind that layout. Each factory that takes no component reads
 * DataBindingUtil.getDefaultComponent() and delegates to its deprecated overload. That overload
 * calls the shared ViewDataBinding inflate or bind routine with R.layout.activity_result. The
 * concrete subclass supplies setViewModel and does the view updates, while this type holds the
 * final, non-null view fields that the constructor fills once.
 */
package fun.game4play.health.android.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import fun.game4play.health.android.R;
import fun.game4play.health.android.anura.viewmodel.ResultsViewModel;
import fun.game4play.health.android.widget.RatingItemView;

public abstract class ActivityResultBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor, so callers can read them as
     * soon as inflate or bind returns.
     */
    @NonNull
    public final TextView hgvScore;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final LinearLayout llScore;
    @NonNull
    public final LottieAnimationView loading;
    @NonNull
    public final Switch materialSwitch;
    @NonNull
    public final RatingItemView rivBody;
    @NonNull
    public final RatingItemView rivPhysiology;
    @NonNull
    public final RatingItemView rivPsychology;
    @NonNull
    public final RatingItemView rivRisk;
    @NonNull
    public final RatingItemView rivVitalSigns;
    @NonNull
    public final RecyclerView rvBody;
    @NonNull
    public final RecyclerView rvCardiocerebrovascular;
    @NonNull
    public final RecyclerView rvCore;
    @NonNull
    public final RecyclerView rvDiabetes;
    @NonNull
    public final RecyclerView rvHyperlipidemia;
    @NonNull
    public final RecyclerView rvObesity;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView tvAbnormalContent;
    @NonNull
    public final TextView tvHighRiskContent;
    @NonNull
    public final TextView tvHighestRiskContent;
    @NonNull
    public final TextView tvMidRiskContent;
    @NonNull
    public final TextView tvMock;
    @NonNull
    public final TextView tvReference;
    @NonNull
    public final TextView tvSource;
    @NonNull
    public final ConstraintLayout view;
    @NonNull
    public final LinearLayout view1;
    @NonNull
    public final View view3;
    /**
     * Holds the last view model passed to setViewModel; it stays null until one is set, and
     * getViewModel returns it as is.
     */
    @Bindable
    protected ResultsViewModel mViewModel;

    /**
     * Views arrive by position from the subclass, which casts each one from the bindings array.
     * The parameter view1 is stored in the field view and view12 in the field view1, so the order
     * and not the names decides which field gets which view. _localFieldCount tells the base class
     * how many observable slots to allocate.
     */
    public ActivityResultBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView hgvScore,
        ImageView ivBack, ImageView ivMore, LinearLayout llScore, LottieAnimationView loading,
        Switch materialSwitch, RatingItemView rivBody, RatingItemView rivPhysiology,
        RatingItemView rivPsychology, RatingItemView rivRisk, RatingItemView rivVitalSigns,
        RecyclerView rvBody, RecyclerView rvCardiocerebrovascular, RecyclerView rvCore,
        RecyclerView rvDiabetes, RecyclerView rvHyperlipidemia, RecyclerView rvObesity,
        TextView textView11, TextView textView2, TextView textView3, TextView textView4,
        TextView textView5, TextView textView6, TextView textView7, TextView tvAbnormalContent,
        TextView tvHighRiskContent, TextView tvHighestRiskContent, TextView tvMidRiskContent,
        TextView tvMock, TextView tvReference, TextView tvSource, ConstraintLayout view1, LinearLayout view12,
        View view3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hgvScore = hgvScore;
        this.ivBack = ivBack;
        this.ivMore = ivMore;
        this.llScore = llScore;
        this.loading = loading;
        this.materialSwitch = materialSwitch;
        this.rivBody = rivBody;
        this.rivPhysiology = rivPhysiology;
        this.rivPsychology = rivPsychology;
        this.rivRisk = rivRisk;
        this.rivVitalSigns = rivVitalSigns;
        this.rvBody = rvBody;
        this.rvCardiocerebrovascular = rvCardiocerebrovascular;
        this.rvCore = rvCore;
        this.rvDiabetes = rvDiabetes;
        this.rvHyperlipidemia = rvHyperlipidemia;
        this.rvObesity = rvObesity;
        this.textView11 = textView11;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.tvAbnormalContent = tvAbnormalContent;
        this.tvHighRiskContent = tvHighRiskContent;
        this.tvHighestRiskContent = tvHighestRiskContent;
        this.tvMidRiskContent = tvMidRiskContent;
        this.tvMock = tvMock;
        this.tvReference = tvReference;
        this.tvSource = tvSource;
        this.view = view1;
        this.view1 = view12;
        this.view3 = view3;
    }

    /**
     * Left abstract so the implementation can also set its dirty flags, notify listeners and
     * request a rebind, not just store the reference.
     */
    public abstract void setViewModel(@Nullable ResultsViewModel viewModel);

    @Nullable
    public ResultsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The non-deprecated overloads take their component from DataBindingUtil.getDefaultComponent() and pass it on as the
        // component argument.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a container.
     */
    @NonNull
    public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view whose layout is activity_result; the default component is used, as for the
     * inflate overloads.
     */
    public static ActivityResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The overloads that take an explicit component go straight to inflateInternal, and the
     * annotation allows null as that component.
     */
    @Deprecated
    @NonNull
    public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityResultBinding>inflateInternal(inflater, R.layout.activity_result, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityResultBinding>inflateInternal(inflater, R.layout.activity_result, null, false, component);
    }

    @Deprecated
    public static ActivityResultBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the base bind routine returns a general ViewDataBinding for
        // the given layout id.
        return (ActivityResultBinding)bind(component, view, R.layout.activity_result);
    }
}
