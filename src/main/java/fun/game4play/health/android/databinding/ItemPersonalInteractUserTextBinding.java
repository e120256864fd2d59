/*
 * Binds a two-child layout holding a text label and a user avatar under a ConstraintLayout root.
 * Inflation or an existing root goes through bind, which checks tv_label before user_avatar. bind
 * throws naming the first missing ID, or wraps both views in an immutable binding.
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

public final class ItemPersonalInteractUserTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final ImageView userAvatar;

  /**
   * The constructor takes the label before the avatar, matching bind's lookup order. It is
   * reachable only through bind after both lookups succeed.
   */
  private ItemPersonalInteractUserTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLabel, @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalInteractUserTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalInteractUserTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent instead of the layout root.
    // Attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_personal_interact_user_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalInteractUserTextBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the return at the end of this block requires both lookups to succeed. Any break
    // goes to the exception path.
    missingId: {
      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Throws ClassCastException when the root view is not a ConstraintLayout.
      return new ItemPersonalInteractUserTextBinding((ConstraintLayout) rootView, tvLabel,
          userAvatar);
    }
    // When both children are absent, tv_label is reported because it is looked up first. The
    // user_avatar lookup is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
