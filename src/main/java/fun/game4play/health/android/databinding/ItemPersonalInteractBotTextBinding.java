/*
 * Binds the smallest of these layouts, a ConstraintLayout root with an avatar image and a text
 * label. Callers obtain it by inflating the layout or by wrapping an existing root with bind. bind
 * checks bot_avatar, then tv_label, and throws naming the first that is missing.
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

public final class ItemPersonalInteractBotTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView botAvatar;

  @NonNull
  public final TextView tvLabel;

  /**
   * Only bind calls this, once both child views are known to be non-null.
   */
  private ItemPersonalInteractBotTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView botAvatar, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.botAvatar = botAvatar;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalInteractBotTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalInteractBotTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root that bind expects. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_personal_interact_bot_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalInteractBotTextBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor, and id then identifies the view that was not
    // found.
    missingId: {
      id = R.id.bot_avatar;
      ImageView botAvatar = ViewBindings.findChildViewById(rootView, id);
      if (botAvatar == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Casting the root rather than looking it up means any other root type fails here with
      // ClassCastException.
      return new ItemPersonalInteractBotTextBinding((ConstraintLayout) rootView, botAvatar,
          tvLabel);
    }
    // If only tv_label is absent, id holds the tv_label ID at this point, and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
