/*
 * Builds a typed holder over the dialog_source view tree, whose root is a CardView that contains a
 * separate ConstraintLayout found by the id main. inflate creates the tree and always passes it to
 * bind. bind looks up five images, the close icon, five LinearLayouts, main and the text views in
 * declaration order, constructing the holder only when each one is present. The first absent id
 * stops the search and becomes a NullPointerException message, so the ids after it are never
 * checked. Callers use getRoot for the card and the public fields for its children.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fun.game4play.health.android.R;


/**
 * Holds the views of R.layout.dialog_source, with a CardView as root. Every field is non-null
 * because the constructor is private and bind only calls it once all twenty-four lookups have
 * succeeded.
 */
public final class DialogSourceBinding implements ViewBinding {
    /**
     * The CardView passed to bind and returned by getRoot; it is a different object from main,
     * which is a child found by id.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView imageView8;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final LinearLayout linearLayout5;

    /**
     * A ConstraintLayout inside the card, found by R.id.main and cast in bind; if the layout gives
     * that id a view of another class, bind fails with ClassCastException rather than the
     * missing-id message.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView tvPatentMain;

    /**
     * The title and content text views come in pairs for methods 3, 4 and 5; each of the six is
     * looked up on its own, so a layout lacking just one half of a pair still makes bind throw.
     */
    @NonNull
    public final TextView tvPulsePatentMethod3Content;

    @NonNull
    public final TextView tvPulsePatentMethod3Title;

    @NonNull
    public final TextView tvPulsePatentMethod4Content;

    @NonNull
    public final TextView tvPulsePatentMethod4Title;

    @NonNull
    public final TextView tvPulsePatentMethod5Content;

    @NonNull
    public final TextView tvPulsePatentMethod5Title;

    @NonNull
    public final TextView tvSubTitle2;

    /**
     * Only bind calls this, and only after every argument was found non-null. Many parameters
     * share the type TextView or LinearLayout, so bind must pass them in exactly this order; a
     * swap would still compile but put views in the wrong fields.
     */
    private DialogSourceBinding(@NonNull CardView rootView, @NonNull ImageView imageView2,
                                @NonNull ImageView imageView5, @NonNull ImageView imageView6,
                                @NonNull ImageView imageView7, @NonNull ImageView imageView8,
                                @NonNull ImageView ivClose, @NonNull LinearLayout linearLayout,
                                @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
                                @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
                                @NonNull ConstraintLayout main, @NonNull TextView textView6,
                                @NonNull TextView textView7, @NonNull TextView textView8,
                                @NonNull TextView textView9, @NonNull TextView tvPatentMain,
                                @NonNull TextView tvPulsePatentMethod3Content,
                                @NonNull TextView tvPulsePatentMethod3Title,
                                @NonNull TextView tvPulsePatentMethod4Content,
                                @NonNull TextView tvPulsePatentMethod4Title,
                                @NonNull TextView tvPulsePatentMethod5Content,
                                @NonNull TextView tvPulsePatentMethod5Title, @NonNull TextView tvSubTitle2) {
        this.rootView = rootView;
        this.imageView2 = imageView2;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.ivClose = ivClose;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.main = main;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.tvPatentMain = tvPatentMain;
        this.tvPulsePatentMethod3Content = tvPulsePatentMethod3Content;
        this.tvPulsePatentMethod3Title = tvPulsePatentMethod3Title;
        this.tvPulsePatentMethod4Content = tvPulsePatentMethod4Content;
        this.tvPulsePatentMethod4Title = tvPulsePatentMethod4Title;
        this.tvPulsePatentMethod5Content = tvPulsePatentMethod5Content;
        this.tvPulsePatentMethod5Title = tvPulsePatentMethod5Title;
        this.tvSubTitle2 = tvSubTitle2;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSourceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach; the caller is responsible for placing getRoot, for
        // example as a dialog's content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attach is always false here so the inflater returns the card itself; parent, when given,
        // only supplies layout params. With attachToParent true and a null parent, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSourceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view in id.
        int id;
        // id is reassigned before each lookup, so on break it holds the first absent id. Example:
        // if linearLayout3 is missing, the eight lookups from imageView2 through linearLayout2
        // pass, the ninth fails, id equals R.id.linearLayout3, and the remaining fifteen ids are
        // never looked up.
        missingId: {
            id = R.id.imageView2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.imageView6;
            ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.imageView7;
            ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.imageView8;
            ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView8 == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.linearLayout4;
            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = R.id.linearLayout5;
            LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            // main is checked like every other child and must be a ConstraintLayout; any other
            // class with this id passes the null check only to fail the cast.
            id = R.id.main;
            ConstraintLayout main = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.textView8;
            TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = R.id.textView9;
            TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = R.id.tv_patent_main;
            TextView tvPatentMain = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPatentMain == null) {
                break missingId;
            }

            // For each of methods 3, 4 and 5 the content id is checked before the title id, so a
            // layout missing both halves reports the content id.
            id = R.id.tv_pulse_patent_method_3_content;
            TextView tvPulsePatentMethod3Content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPulsePatentMethod3Content == null) {
                break missingId;
            }

            id = R.id.tv_pulse_patent_method_3_title;
            TextView tvPulsePatentMethod3Title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPulsePatentMethod3Title == null) {
                break missingId;
            }

            id = R.id.tv_pulse_patent_method_4_content;
            TextView tvPulsePatentMethod4Content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPulsePatentMethod4Content == null) {
                break missingId;
            }

            id = R.id.tv_pulse_patent_method_4_title;
            TextView tvPulsePatentMethod4Title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPulsePatentMethod4Title == null) {
                break missingId;
            }

            id = R.id.tv_pulse_patent_method_5_content;
            TextView tvPulsePatentMethod5Content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPulsePatentMethod5Content == null) {
                break missingId;
            }

            id = R.id.tv_pulse_patent_method_5_title;
            TextView tvPulsePatentMethod5Title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPulsePatentMethod5Title == null) {
                break missingId;
            }

            id = R.id.tv_sub_title_2;
            TextView tvSubTitle2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle2 == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly. The root is cast to
            // CardView only here, so a different root class throws ClassCastException after all
            // twenty-four lookups succeeded.
            return new DialogSourceBinding((CardView) rootView, imageView2, imageView5, imageView6, imageView7,
                    imageView8, ivClose, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5,
                    main, textView6, textView7, textView8, textView9, tvPatentMain, tvPulsePatentMethod3Content,
                    tvPulsePatentMethod3Title, tvPulsePatentMethod4Content, tvPulsePatentMethod4Title,
                    tvPulsePatentMethod5Content, tvPulsePatentMethod5Title, tvSubTitle2);
        }
        // Runs only after a break. In the linearLayout3 example above, the message carries that
        // id's package:type/entry resource name, and says nothing about later ids that might also
        // be absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
