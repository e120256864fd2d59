/*
 * Binds the toast_view layout, whose root is a LinearLayout holding a TextView with the platform
 * id android.R.id.message. inflate builds the tree from R.layout.toast_view and hands it to bind.
 * bind throws a NullPointerException carrying the resource name if that TextView is absent.
 */
package fun.game4play.health.android.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fun.game4play.health.android.R;


public final class ToastViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout toastView;

  private ToastViewBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull LinearLayout toastView) {
    this.rootView = rootView;
    this.message = message;
    this.toastView = toastView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the root is attached by hand below, and only when
    // asked.
    View root = inflater.inflate(R.layout.toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = android.R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // toastView is the root itself, not a child lookup, so toastView and getRoot() return the
      // same object.
      LinearLayout toastView = (LinearLayout) rootView;

      return new ToastViewBinding((LinearLayout) rootView, message, toastView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
