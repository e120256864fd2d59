/*
 * Builds a typed holder for the five named child views of the frag_fake_anura_measurement layout
 * under a ConstraintLayout root. The inflate overloads read the layout and pass its root to bind,
 * which finds each child by id in turn and throws on the first one missing. The private
 * constructor stores the found views in final fields, so one instance belongs to one inflated
 * tree.
 */
package fun.game4play.health.android.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fun.game4play.health.android.R;
import fun.game4play.health.android.anura.frame.CustomGLSurfaceViewTracker;
import fun.game4play.health.android.widget.FaceScanView;

/**
 * A view binding for frag_fake_anura_measurement layout.
 */
public final class FragFakeAnuraMeasurementBinding implements ViewBinding {
    /**
     * Root of the tree, returned by getRoot. bind casts its argument to ConstraintLayout, so any
     * other root class throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View base;

    @NonNull
    public final CustomGLSurfaceViewTracker measurementOpenglView;

    @NonNull
    public final FaceScanView measurementUiView;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView title;

    private FragFakeAnuraMeasurementBinding(@NonNull ConstraintLayout rootView, @NonNull View base,
            @NonNull CustomGLSurfaceViewTracker measurementOpenglView,
            @NonNull FaceScanView measurementUiView, @NonNull TextView message,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.base = base;
        this.measurementOpenglView = measurementOpenglView;
        this.measurementUiView = measurementUiView;
        this.message = message;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragFakeAnuraMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragFakeAnuraMeasurementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams here. Attaching happens through
        // addView below, so the inflater returns the layout root itself and not the parent.
        View root = inflater.inflate(R.layout.frag_fake_anura_measurement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragFakeAnuraMeasurementBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that a break leaves the failed id in place for the
        // message.
        int id;
        missingId: {
            id = R.id.base;
            View base = ViewBindings.findChildViewById(rootView, id);
            if (base == null) {
                break missingId;
            }

            id = R.id.measurement_opengl_view;
            // The cast relies on the layout declaring this id with the CustomGLSurfaceViewTracker
            // class. A different class at this id throws ClassCastException rather than the
            // missing-view error.
            CustomGLSurfaceViewTracker measurementOpenglView = (CustomGLSurfaceViewTracker) ViewBindings.findChildViewById(rootView, id);
            if (measurementOpenglView == null) {
                break missingId;
            }

            id = R.id.measurement_ui_view;
            FaceScanView measurementUiView = (FaceScanView) ViewBindings.findChildViewById(rootView, id);
            if (measurementUiView == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. If base and title were both absent, the
            // earlier base lookup would break first and only base would be reported.
            return new FragFakeAnuraMeasurementBinding((ConstraintLayout) rootView, base,
                    measurementOpenglView, measurementUiView, message, title);
        }
        // Resolves the failed id to its package:type/entry name so the NullPointerException names
        // the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
