/*
 * Builds a typed holder for the seven named child views of the health_guide_item_view layout,
 * whose root must be a ConstraintLayout. The inflate overloads read the layout and pass its root
 * to bind. bind resolves each child by id in a fixed order and throws on the first one absent. The
 * private constructor stores the views in final fields, one instance per inflated tree.
 */
package fun.game4play.health.android.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import fun.game4play.health.android.R;

/**
 * A view binding for health_guide_item_view layout.
 */
public final class HealthGuideItemViewBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts its argument to ConstraintLayout, so a root of any other
     * class throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Lottie animation view. bind rejects the layout if anim_guide is absent, or fails with
     * ClassCastException if anim_guide has another class.
     */
    @NonNull
    public final LottieAnimationView animGuide;

    @NonNull
    public final ImageView ivGuideBottomTip;

    @NonNull
    public final ImageView ivGuideImage;

    @NonNull
    public final ImageView ivGuideTitle;

    @NonNull
    public final TextView tvGuideBottomTip;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final View vBottomBg;

    private HealthGuideItemViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animGuide, @NonNull ImageView ivGuideBottomTip,
            @NonNull ImageView ivGuideImage, @NonNull ImageView ivGuideTitle,
            @NonNull TextView tvGuideBottomTip, @NonNull TextView tvNext, @NonNull View vBottomBg) {
        this.rootView = rootView;
        this.animGuide = animGuide;
        this.ivGuideBottomTip = ivGuideBottomTip;
        this.ivGuideImage = ivGuideImage;
        this.ivGuideTitle = ivGuideTitle;
        this.tvGuideBottomTip = tvGuideBottomTip;
        this.tvNext = tvNext;
        this.vBottomBg = vBottomBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HealthGuideItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_* attributes yield no LayoutParams and the view
        // stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HealthGuideItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached even with a parent. This makes the inflater return the layout root,
        // which bind casts. The parent, if any, only supplies LayoutParams, and addView below
        // performs the attaching.
        View root = inflater.inflate(R.layout.health_guide_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HealthGuideItemViewBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so that its last value survives a break and identifies
        // the failed lookup.
        int id;
        missingId: {
            id = R.id.anim_guide;
            // Lookups run in this order and a null result breaks at once. If both anim_guide and
            // tv_next are missing, the message names anim_guide only.
            LottieAnimationView animGuide = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animGuide == null) {
                break missingId;
            }

            id = R.id.iv_guide_bottom_tip;
            ImageView ivGuideBottomTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivGuideBottomTip == null) {
                break missingId;
            }

            id = R.id.iv_guide_image;
            ImageView ivGuideImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivGuideImage == null) {
                break missingId;
            }

            id = R.id.iv_guide_title;
            ImageView ivGuideTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivGuideTitle == null) {
                break missingId;
            }

            id = R.id.tv_guide_bottom_tip;
            TextView tvGuideBottomTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGuideBottomTip == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.v_bottom_bg;
            View vBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (vBottomBg == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed.
            return new HealthGuideItemViewBinding((ConstraintLayout) rootView, animGuide,
                    ivGuideBottomTip, ivGuideImage, ivGuideTitle, tvGuideBottomTip, tvNext, vBottomBg);
        }
        // getResourceName yields the package:type/entry name of the failed id. The
        // NullPointerException thereby reports which required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
