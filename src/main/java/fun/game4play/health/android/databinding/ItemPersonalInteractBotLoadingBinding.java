/*
 * Binds a layout showing an avatar, a label and a Lottie animation view. The inflate overloads
 * build the tree and pass its root to bind, which resolves the three children by ID. The result
 * either wraps a complete set of views or an exception naming the first missing one is thrown. The
 * binding only holds the animation view and starts or stops nothing itself.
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

import com.airbnb.lottie.LottieAnimationView;

import fun.game4play.health.android.R;

public final class ItemPersonalInteractBotLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animLoading;

  @NonNull
  public final ImageView botAvatar;

  @NonNull
  public final TextView tvLabel;

  /**
   * Private. bind is its only caller, and it passes views already checked for null.
   */
  private ItemPersonalInteractBotLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animLoading, @NonNull ImageView botAvatar,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.animLoading = animLoading;
    this.botAvatar = botAvatar;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalInteractBotLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalInteractBotLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the inflated root itself, which bind
    // must receive. Attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.item_personal_interact_bot_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalInteractBotLoadingBinding bind(@NonNull View rootView) {
    int id;
    // anim_loading is checked first, then bot_avatar, then tv_label. This order decides which ID
    // appears in the error when several are absent.
    missingId: {
      id = R.id.anim_loading;
      LottieAnimationView animLoading = ViewBindings.findChildViewById(rootView, id);
      if (animLoading == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemPersonalInteractBotLoadingBinding((ConstraintLayout) rootView, animLoading,
          botAvatar, tvLabel);
    }
    // Turns the failed integer ID into its resource name so the message is readable, such as one
    // ending in "id/anim_loading".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
