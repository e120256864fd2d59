/*
 * Wraps the dialog_agree layout: a root ConstraintLayout plus four required child views, obtained
 * either by inflating the layout or by binding an existing tree. Both inflate overloads funnel
 * into bind. It looks up each child by id and throws, naming the resource of the first one it
 * cannot find. A constructed instance therefore never holds a null view.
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

public final class DialogAgreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView title;

  private DialogAgreeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreeText,
      @NonNull ImageView close, @NonNull TextView payBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.close = close;
    this.payBtn = payBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent supplies the root's
    // layout parameters. Then it adds the view to the parent itself before binding.
    View root = inflater.inflate(R.layout.dialog_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching. A break therefore leaves id naming the
    // view that was missing, and only the path where every lookup succeeds returns from inside the
    // block.
    missingId: {
      id = R.id.agree_text;
      TextView agreeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type raises
      // ClassCastException here.
      return new DialogAgreeBinding((ConstraintLayout) rootView, agreeText, close, payBtn, title);
    }
    // Example: if agree_text is found but R.id.close is not, id still holds R.id.close. The
    // message then ends with its full resource name, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
