/*
 * Binds the view_rating_item layout: a LinearLayout root holding llStarsContainer, a nested
 * LinearLayout, and the TextView tvLabel. inflate builds the tree from R.layout.view_rating_item
 * and hands it to bind. bind resolves both children by id and throws a NullPointerException naming
 * the first one it cannot find.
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


public final class ViewRatingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llStarsContainer;

  @NonNull
  public final TextView tvLabel;

  private ViewRatingItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llStarsContainer, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.llStarsContainer = llStarsContainer;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row stays detached and loses its root layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRatingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rating_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRatingItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_stars_container;
      // Because of this cast, the view with ll_stars_container must be a LinearLayout or one of
      // its subclasses.
      LinearLayout llStarsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llStarsContainer == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The binding is built only once both lookups succeed, so each field is non-null as its
      // annotation states.
      return new ViewRatingItemBinding((LinearLayout) rootView, llStarsContainer, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
