/*
 * Wraps the dialog_auth layout: a root ConstraintLayout plus eight required child views, obtained
 * by inflating the layout or by binding an existing tree. Both inflate overloads end in bind,
 * which resolves the views in a fixed order. It throws at the first missing id, so a constructed
 * instance never holds a null view. Each view is cast to the type its field declares, and the
 * divider is the one left as a plain View.
 */
package fun.game4play.health.android.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import fun.game4play.health.android.R;

public final class DialogAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton ok;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userAgreement;

  private DialogAuthBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView close, @NonNull View divider, @NonNull ImageView icon,
      @NonNull MaterialButton ok, @NonNull TextView privacy, @NonNull TextView title,
      @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.close = close;
    this.divider = divider;
    this.icon = icon;
    this.ok = ok;
    this.privacy = privacy;
    this.title = title;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies the root's layout parameters. When asked to
    // attach, it then adds the root to the parent itself before binding.
    View root = inflater.inflate(R.layout.dialog_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order checkbox, close, divider, icon, ok, privacy, title,
    // userAgreement. Each stores its id in id first, so a break reports the earliest missing view
    // in that order. For example, if both icon and title are missing, the error names icon.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is needed, so any view type with this id is accepted as the divider.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ok;
      // The cast needs the view with id ok to be a MaterialButton or a subclass of it. A plain
      // Button with that id raises ClassCastException rather than the missing-view error.
      MaterialButton ok = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top-level element must be one.
      return new DialogAuthBinding((ConstraintLayout) rootView, checkbox, close, divider, icon, ok,
          privacy, title, userAgreement);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
