/*
 * Binds a layout with an avatar, a label, a tip label, a "done" text and a RecyclerView inside an
 * option container. inflate builds the tree and bind resolves the six children by ID in a fixed
 * order, so the first absent one stops the process with an exception. The binding only exposes
 * recyclerView. It sets no adapter or layout manager, so the caller must supply both before items
 * appear.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fun.game4play.health.android.R;

public final class ItemPersonalInteractBotMultiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView botAvatar;

  @NonNull
  public final ConstraintLayout optionContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabelTip;

  /**
   * Invoked solely from bind after all six views are found, which keeps each final field non-null.
   */
  private ItemPersonalInteractBotMultiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView botAvatar, @NonNull ConstraintLayout optionContainer,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvDone, @NonNull TextView tvLabel,
      @NonNull TextView tvLabelTip) {
    this.rootView = rootView;
    this.botAvatar = botAvatar;
    this.optionContainer = optionContainer;
    this.recyclerView = recyclerView;
    this.tvDone = tvDone;
    this.tvLabel = tvLabel;
    this.tvLabelTip = tvLabelTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalInteractBotMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach. The caller must add the
    // returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalInteractBotMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false ensures the returned view is the inflated root rather than the parent. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_personal_interact_bot_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalInteractBotMultiBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves the block with id set to the ID that was not found. The return below runs
    // only when none break.
    missingId: {
      id = R.id.bot_avatar;
      ImageView botAvatar = ViewBindings.findChildViewById(rootView, id);
      if (botAvatar == null) {
        break missingId;
      }

      id = R.id.option_container;
      ConstraintLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_label_tip;
      TextView tvLabelTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTip == null) {
        break missingId;
      }

      // The root is cast, not searched for, so the layout's top element must be a
      // ConstraintLayout.
      return new ItemPersonalInteractBotMultiBinding((ConstraintLayout) rootView, botAvatar,
          optionContainer, recyclerView, tvDone, tvLabel, tvLabelTip);
    }
    // For example, if every view up to tv_label resolves but tv_label_tip does not, the exception
    // names tv_label_tip and none of the earlier IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
