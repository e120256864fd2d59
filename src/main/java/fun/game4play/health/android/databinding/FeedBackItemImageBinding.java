/*
 * Binds the feed_back_item_image view tree to typed fields: two ImageViews, a LinearLayout and a
 * TextView under a ConstraintLayout root. inflate builds the tree from the layout and always
 * passes it to bind. bind checks the four ids in order and builds the holder only when all exist.
 * The first absent id is named in a NullPointerException, and the ids after it are not checked.
 */
package fun.game4play.health.android.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fun.game4play.health.android.R;


/**
 * Holds the views of R.layout.feed_back_item_image. All fields are non-null because the
 * constructor is private and bind only calls it after every lookup succeeds.
 */
public final class FeedBackItemImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView14;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final TextView tvImageNum;

    private FeedBackItemImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView14,
                                     @NonNull ImageView ivImage, @NonNull LinearLayout llEmpty,
                                     @NonNull TextView tvImageNum) {
        this.rootView = rootView;
        this.imageView14 = imageView14;
        this.ivImage = ivImage;
        this.llEmpty = llEmpty;
        this.tvImageNum = tvImageNum;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedBackItemImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the returned root has no parent layout params until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedBackItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attach is always false, so the inflater returns the item root, with parent only
        // supplying layout params; addView runs only when attachToParent is true, and then parent
        // must be non-null or it throws NullPointerException.
        View root = inflater.inflate(R.layout.feed_back_item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedBackItemImageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view in id.
        int id;
        // id is assigned before each lookup so a break leaves the absent id in it. Example: if
        // ll_empty is missing, imageView14 and iv_image pass, id holds R.id.ll_empty, and
        // tv_image_num is never looked up.
        missingId: {
            id = R.id.imageView14;
            ImageView imageView14 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView14 == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.tv_image_num;
            TextView tvImageNum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvImageNum == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all four lookups, so a root of
            // another class throws ClassCastException at this point.
            return new FeedBackItemImageBinding((ConstraintLayout) rootView, imageView14, ivImage, llEmpty,
                    tvImageNum);
        }
        // Reached only through a break; getResourceName supplies the package:type/entry name of
        // the absent id for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
