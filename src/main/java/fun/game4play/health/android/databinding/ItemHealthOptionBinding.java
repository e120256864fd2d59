/*
 * Builds a typed holder for the item_health_option layout, a FrameLayout root with one required
 * TextView. The inflate overloads read the layout and pass its root to bind, which looks up
 * tv_health_option and throws a NullPointerException naming the id if it is absent.
 */
package fun.game4play.health.android.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fun.game4play.health.android.R;

/**
 * A view binding for item_health_option layout.
 */
public final class ItemHealthOptionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvHealthOption;

    private ItemHealthOptionBinding(@NonNull FrameLayout rootView,
            @NonNull TextView tvHealthOption) {
        this.rootView = rootView;
        this.tvHealthOption = tvHealthOption;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHealthOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHealthOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the inflater returns the layout root. A given parent only
        // supplies LayoutParams, and addView below attaches the root.
        View root = inflater.inflate(R.layout.item_health_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHealthOptionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_health_option;
            TextView tvHealthOption = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHealthOption == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout. A root of another class throws
            // ClassCastException.
            return new ItemHealthOptionBinding((FrameLayout) rootView, tvHealthOption);
        }
        // Reached only if the single lookup failed. getResourceName turns the id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
