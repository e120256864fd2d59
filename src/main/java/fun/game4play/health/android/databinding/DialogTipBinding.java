/*
 * Wraps the dialog_tip view tree in a typed holder. inflate creates the tree and passes its root
 * to bind. bind finds the close icon, two content texts, three button views and the title by id in
 * that order, and takes layout_2 straight from the root instead of looking it up. The holder is
 * built only once every lookup succeeds; otherwise the first absent id is reported in a
 * NullPointerException.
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

import fun.game4play.health.android.R;

import com.google.android.material.button.MaterialButton;


/**
 * Holds the views of R.layout.dialog_tip. All fields are non-null because the constructor is
 * private and bind only calls it after every required lookup.
 */
public final class DialogTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView close;

    /**
     * Refers to the same object as rootView and getRoot, so changes made through either one show
     * up in the other.
     */
    @NonNull
    public final ConstraintLayout layout_2;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvContent2;

    @NonNull
    public final TextView tvDialogBtnLeft;

    /**
     * The only MaterialButton among the fields; the left and right button views are plain
     * TextViews, so MaterialButton-specific calls work only here.
     */
    @NonNull
    public final MaterialButton tvDialogBtnOne;

    @NonNull
    public final TextView tvDialogBtnRight;

    @NonNull
    public final TextView tvTitle;

    private DialogTipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
                             @NonNull ConstraintLayout layout_2, @NonNull TextView tvContent,
                             @NonNull TextView tvContent2, @NonNull TextView tvDialogBtnLeft,
                             @NonNull MaterialButton tvDialogBtnOne, @NonNull TextView tvDialogBtnRight,
                             @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.close = close;
        this.layout_2 = layout_2;
        this.tvContent = tvContent;
        this.tvContent2 = tvContent2;
        this.tvDialogBtnLeft = tvDialogBtnLeft;
        this.tvDialogBtnOne = tvDialogBtnOne;
        this.tvDialogBtnRight = tvDialogBtnRight;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, leaving the caller to place getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // attach is always false so the call returns the layout root; parent only supplies layout
        // params, and must be non-null when attachToParent is true or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTipBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view in id.
        int id;
        // id is set before each lookup so a break leaves it naming the absent view. Example: if
        // tv_dialog_btn_one is missing, the four lookups before it pass, id holds
        // R.id.tv_dialog_btn_one, and the right button and title are never checked.
        missingId: {
            id = R.id.close;
            ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // layout_2 is the root itself, cast without a lookup, so it can never be missing. If
            // the root is not a ConstraintLayout, this cast throws ClassCastException rather than
            // reaching the missing-id message.
            ConstraintLayout layout_2 = (ConstraintLayout) rootView;

            id = R.id.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_content_2;
            TextView tvContent2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent2 == null) {
                break missingId;
            }

            id = R.id.tv_dialog_btn_left;
            TextView tvDialogBtnLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDialogBtnLeft == null) {
                break missingId;
            }

            id = R.id.tv_dialog_btn_one;
            // A view with this id that is not a MaterialButton passes the null check but fails
            // this cast with ClassCastException.
            MaterialButton tvDialogBtnOne = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (tvDialogBtnOne == null) {
                break missingId;
            }

            id = R.id.tv_dialog_btn_right;
            TextView tvDialogBtnRight = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDialogBtnRight == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout a second time here; it is the same object as
            // layout_2, so both fields point at one view.
            return new DialogTipBinding((ConstraintLayout) rootView, close, layout_2, tvContent, tvContent2,
                    tvDialogBtnLeft, tvDialogBtnOne, tvDialogBtnRight, tvTitle);
        }
        // Reached only by a break; the message holds the package:type/entry resource name of the
        // first absent id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
