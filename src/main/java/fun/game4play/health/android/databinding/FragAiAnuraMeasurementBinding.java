/*
 * Builds a typed holder for the nine named child views of the frag_ai_anura_measurement layout,
 * whose root must be a ConstraintLayout. Both inflate overloads read the layout and pass the
 * resulting root view to bind. bind looks up each child by id in a fixed order and stops at the
 * first one it cannot find. All fields are final and set once in the private constructor, so one
 * instance belongs to one inflated view tree and is only read from afterwards.
 */
package fun.game4play.health.android.databinding;

import ai.dordevik.anuracream.ui.views.MeasurementView;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import fun.game4play.health.android.R;

/**
 * A view binding for frag_ai_anura_measurement layout.
 */
public final class FragAiAnuraMeasurementBinding implements ViewBinding {
    /**
     * Root of the inflated tree, handed back by getRoot. bind casts whatever view it receives to
     * ConstraintLayout, so a root of another class throws ClassCastException instead of producing
     * a binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View analyzingBg;

    @NonNull
    public final ImageView analyzingIcon;

    @NonNull
    public final ProgressBar analyzingProgress;

    @NonNull
    public final TextView analyzingTips;

    @NonNull
    public final TextView analyzingTitle;

    @NonNull
    public final TextView analyzingWaring;

    /**
     * A ConstraintLayout Group, so changing its visibility applies to every view the layout lists
     * as a member of the group.
     */
    @NonNull
    public final Group gpAnalyzing;

    @NonNull
    public final MeasurementView measurementView;

    @NonNull
    public final TextView tips;

    private FragAiAnuraMeasurementBinding(@NonNull ConstraintLayout rootView,
            @NonNull View analyzingBg, @NonNull ImageView analyzingIcon,
            @NonNull ProgressBar analyzingProgress, @NonNull TextView analyzingTips,
            @NonNull TextView analyzingTitle, @NonNull TextView analyzingWaring,
            @NonNull Group gpAnalyzing, @NonNull MeasurementView measurementView,
            @NonNull TextView tips) {
        this.rootView = rootView;
        this.analyzingBg = analyzingBg;
        this.analyzingIcon = analyzingIcon;
        this.analyzingProgress = analyzingProgress;
        this.analyzingTips = analyzingTips;
        this.analyzingTitle = analyzingTitle;
        this.analyzingWaring = analyzingWaring;
        this.gpAnalyzing = gpAnalyzing;
        this.measurementView = measurementView;
        this.tips = tips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragAiAnuraMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent there is no container to turn the root's layout_* attributes into
        // LayoutParams, and nothing gets attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragAiAnuraMeasurementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when a parent is given. The parent then only
        // supplies LayoutParams, and the addView below does the attaching. This keeps the returned
        // view the layout root rather than the parent, which bind needs.
        View root = inflater.inflate(R.layout.frag_ai_anura_measurement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragAiAnuraMeasurementBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed, which the exception message then names.
        int id;
        missingId: {
            id = R.id.analyzing_bg;
            // findChildViewById searches the root's descendants for the id, and a null result
            // jumps straight to the exception. Because lookups run in this order, only the first
            // absent view is reported. For example, if both analyzing_icon and tips are missing,
            // the message names analyzing_icon.
            View analyzingBg = ViewBindings.findChildViewById(rootView, id);
            if (analyzingBg == null) {
                break missingId;
            }

            id = R.id.analyzing_icon;
            ImageView analyzingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (analyzingIcon == null) {
                break missingId;
            }

            id = R.id.analyzing_progress;
            ProgressBar analyzingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (analyzingProgress == null) {
                break missingId;
            }

            id = R.id.analyzing_tips;
            TextView analyzingTips = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (analyzingTips == null) {
                break missingId;
            }

            id = R.id.analyzing_title;
            TextView analyzingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (analyzingTitle == null) {
                break missingId;
            }

            id = R.id.analyzing_waring;
            TextView analyzingWaring = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (analyzingWaring == null) {
                break missingId;
            }

            id = R.id.gp_analyzing;
            Group gpAnalyzing = (Group) ViewBindings.findChildViewById(rootView, id);
            if (gpAnalyzing == null) {
                break missingId;
            }

            id = R.id.measurement_view;
            MeasurementView measurementView = (MeasurementView) ViewBindings.findChildViewById(rootView, id);
            if (measurementView == null) {
                break missingId;
            }

            id = R.id.tips;
            TextView tips = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tips == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned a view. The casts above rely on the
            // layout's view classes, so a view with a matching id but a different class fails with
            // ClassCastException, not with the missing-view error.
            return new FragAiAnuraMeasurementBinding((ConstraintLayout) rootView, analyzingBg,
                    analyzingIcon, analyzingProgress, analyzingTips, analyzingTitle, analyzingWaring,
                    gpAnalyzing, measurementView, tips);
        }
        // getResourceName gives the full package:type/entry form of the failed id. The
        // NullPointerException thus tells exactly which required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
