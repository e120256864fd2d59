/*
 * View binding for the camera permission layout, holding its root ConstraintLayout, a hint
 * container and a mask view. inflate always inflates without attaching, adds the root to the
 * parent itself when asked, and then calls bind. bind looks up both children and throws if either
 * is missing. Instances come only from bind, since the constructor is private.
 */
package fun.game4play.health.android.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fun.game4play.health.android.R;

public final class ActivityCameraPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cameraPermissionHint;

  @NonNull
  public final View mask;

  private ActivityCameraPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cameraPermissionHint, @NonNull View mask) {
    this.rootView = rootView;
    this.cameraPermissionHint = cameraPermissionHint;
    this.mask = mask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is not attached and no parent is ever touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root instead of the parent, which
    // bind needs in order to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_camera_permission, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPermissionBinding bind(@NonNull View rootView) {
    // Look up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.camera_permission_hint;
      LinearLayout cameraPermissionHint = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionHint == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityCameraPermissionBinding((ConstraintLayout) rootView, cameraPermissionHint,
          mask);
    }
    // getResourceName turns the numeric id left by the failed lookup into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
