/*
 * Binds a layout combining an avatar, a label, and a container that holds an editable text field
 * with its own caption. Inflation and wrapping both end in bind. bind finds the five children in a
 * set order and fails fast with the name of the first missing ID. Callers read and write the
 * EditText through the public inputEdit field. The binding itself attaches no listeners.
 */
package fun.game4play.health.android.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fun.game4play.health.android.R;

public final class ItemPersonalInteractBotInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView botAvatar;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView inputLabel;

  @NonNull
  public final TextView tvLabel;

  /**
   * Called only after bind has confirmed every child exists, so each public field is non-null for
   * the life of the binding.
   */
  private ItemPersonalInteractBotInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView botAvatar, @NonNull ConstraintLayout inputContainer,
      @NonNull EditText inputEdit, @NonNull TextView inputLabel, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.botAvatar = botAvatar;
    this.inputContainer = inputContainer;
    this.inputEdit = inputEdit;
    this.inputLabel = inputLabel;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalInteractBotInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result. The caller decides where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalInteractBotInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned View is always the layout root
    // passed to bind. Attaching is left to the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_personal_interact_bot_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalInteractBotInputBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the end of this block means every lookup succeeded. Any break skips the return and
    // goes to the exception.
    missingId: {
      id = R.id.bot_avatar;
      ImageView botAvatar = ViewBindings.findChildViewById(rootView, id);
      if (botAvatar == null) {
        break missingId;
      }

      id = R.id.input_container;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.input_label;
      TextView inputLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputLabel == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root view is cast directly. It must be a ConstraintLayout, or a ClassCastException is
      // raised here.
      return new ItemPersonalInteractBotInputBinding((ConstraintLayout) rootView, botAvatar,
          inputContainer, inputEdit, inputLabel, tvLabel);
    }
    // For example, if bot_avatar and input_container resolve but input_edit does not, id still
    // holds the input_edit ID. The message then ends in that resource's "package:id/input_edit"
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
