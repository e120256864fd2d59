/*
 * Gives typed access to the dialog_tips view tree. inflate builds it and always calls bind, which
 * finds agree_text, pay_btn and title in that order. The holder is constructed only when all three
 * exist; otherwise the first absent id is named in a NullPointerException.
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


/**
 * Holds the views of R.layout.dialog_tips. All fields are non-null because bind only constructs
 * the binding after all three lookups succeed.
 */
public final class DialogTipsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView agreeText;

    @NonNull
    public final TextView payBtn;

    @NonNull
    public final TextView title;

    private DialogTipsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreeText,
                              @NonNull TextView payBtn, @NonNull TextView title) {
        this.rootView = rootView;
        this.agreeText = agreeText;
        this.payBtn = payBtn;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the caller must place getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attach is always false so the inflater returns the layout root; with attachToParent
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTipsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view in id.
        int id;
        // id tracks the lookup in progress. Example: if pay_btn is missing, agree_text passes, id
        // holds R.id.pay_btn, the break skips the title lookup, and the message names pay_btn.
        missingId: {
            id = R.id.agree_text;
            TextView agreeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (agreeText == null) {
                break missingId;
            }

            id = R.id.pay_btn;
            TextView payBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (payBtn == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast happens only after the three lookups, so a root of another class
            // throws ClassCastException here.
            return new DialogTipsBinding((ConstraintLayout) rootView, agreeText, payBtn, title);
        }
        // Runs only after a break and turns the absent id into its package:type/entry resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
