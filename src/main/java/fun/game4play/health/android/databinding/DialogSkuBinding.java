/*
 * Turns an inflated dialog_sku view tree into a typed holder for its children and root. inflate
 * builds the tree from R.layout.dialog_sku and always hands it to bind. bind looks up each child
 * by id in a fixed order and wraps the included pay item in its own binding. It then either
 * constructs the holder or throws, naming the first id it could not find. Callers show getRoot and
 * reach children through the public fields.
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
 * Holds the views of R.layout.dialog_sku. Every field is non-null because the constructor is
 * private and bind only calls it after every lookup has succeeded.
 */
public final class DialogSkuBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object, so the
     * binding and whatever displays it share one tree.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final ImageView ivTop;

    /**
     * A nested binding rather than a View: bind finds the included view by R.id.skuItem and passes
     * it to ItemPayViewBinding.bind, so that layout's children are reached through this field.
     */
    @NonNull
    public final ItemPayViewBinding skuItem;

    @NonNull
    public final ImageView subBack;

    @NonNull
    public final LinearLayout subBtn;

    @NonNull
    public final TextView subCheckbox;

    @NonNull
    public final TextView subRestore;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView tvDiscount;

    private DialogSkuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView9,
                             @NonNull ImageView ivTop, @NonNull ItemPayViewBinding skuItem, @NonNull ImageView subBack,
                             @NonNull LinearLayout subBtn, @NonNull TextView subCheckbox, @NonNull TextView subRestore,
                             @NonNull TextView textView, @NonNull TextView tvDiscount) {
        this.rootView = rootView;
        this.imageView9 = imageView9;
        this.ivTop = ivTop;
        this.skuItem = skuItem;
        this.subBack = subBack;
        this.subBtn = subBtn;
        this.subCheckbox = subCheckbox;
        this.subRestore = subRestore;
        this.textView = textView;
        this.tvDiscount = tvDiscount;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSkuBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root gets no layout params from a container; the
        // caller must place getRoot somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflates with attach false so the call returns the layout's own root, with parent only
        // supplying layout params; when attachToParent is true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_sku, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSkuBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view in id.
        int id;
        // id is set before each lookup so that after a break it still names the absent view.
        // Example: if only tv_discount is missing, eight lookups pass, id holds R.id.tv_discount,
        // and the code after the block reports that id. A view that exists but has another class
        // fails its cast with ClassCastException instead.
        missingId: {
            id = R.id.imageView9;
            ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ImageView ivTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.skuItem;
            View skuItem = ViewBindings.findChildViewById(rootView, id);
            if (skuItem == null) {
                break missingId;
            }
            // The nested bind runs here, after the skuItem null check and before sub_back is
            // looked up.
            ItemPayViewBinding binding_skuItem = ItemPayViewBinding.bind(skuItem);

            id = R.id.sub_back;
            ImageView subBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (subBack == null) {
                break missingId;
            }

            id = R.id.sub_btn;
            LinearLayout subBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (subBtn == null) {
                break missingId;
            }

            id = R.id.sub_checkbox;
            TextView subCheckbox = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subCheckbox == null) {
                break missingId;
            }

            id = R.id.sub_restore;
            TextView subRestore = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subRestore == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.tv_discount;
            TextView tvDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            // The root is cast only now, so a root that is not a ConstraintLayout throws
            // ClassCastException even though every lookup passed.
            return new DialogSkuBinding((ConstraintLayout) rootView, imageView9, ivTop, binding_skuItem, subBack,
                    subBtn, subCheckbox, subRestore, textView, tvDiscount);
        }
        // Reached only through a break; getResourceName gives the package:type/entry name of the
        // absent id, which becomes the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
