/*
 * Binds the layout that pairs an avatar image and a text label with a container holding two
 * selectable rows, one for each gender option. The inflate overloads build the view tree and hand
 * its root to bind. bind resolves the five children by ID in a fixed order and either builds the
 * binding or throws on the first one missing. The root view is expected to be a ConstraintLayout.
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

public final class ItemPersonalInteractBotGenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView botAvatar;

  @NonNull
  public final ConstraintLayout genderContainer;

  @NonNull
  public final LinearLayout genderFemale;

  @NonNull
  public final LinearLayout genderMale;

  @NonNull
  public final TextView tvLabel;

  /**
   * Reached only from bind once all five lookups are non-null. The fields are final and never
   * reassigned afterwards.
   */
  private ItemPersonalInteractBotGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView botAvatar, @NonNull ConstraintLayout genderContainer,
      @NonNull LinearLayout genderFemale, @NonNull LinearLayout genderMale,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.botAvatar = botAvatar;
    this.genderContainer = genderContainer;
    this.genderFemale = genderFemale;
    this.genderMale = genderMale;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalInteractBotGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form returns a detached view with no container layout params. The caller must
    // add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalInteractBotGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, and addView below does any
    // attaching. A true attachToParent with a null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.item_personal_interact_bot_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalInteractBotGenderBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return and lands on the error path with id still set to the failed
    // lookup.
    missingId: {
      id = R.id.bot_avatar;
      ImageView botAvatar = ViewBindings.findChildViewById(rootView, id);
      if (botAvatar == null) {
        break missingId;
      }

      id = R.id.gender_container;
      ConstraintLayout genderContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderContainer == null) {
        break missingId;
      }

      id = R.id.gender_female;
      LinearLayout genderFemale = ViewBindings.findChildViewById(rootView, id);
      if (genderFemale == null) {
        break missingId;
      }

      id = R.id.gender_male;
      LinearLayout genderMale = ViewBindings.findChildViewById(rootView, id);
      if (genderMale == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root of any other type throws ClassCastException here,
      // after all child lookups have passed.
      return new ItemPersonalInteractBotGenderBinding((ConstraintLayout) rootView, botAvatar,
          genderContainer, genderFemale, genderMale, tvLabel);
    }
    // Only the first absent view is reported. If gender_female and gender_male are both missing,
    // the message names gender_female because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
