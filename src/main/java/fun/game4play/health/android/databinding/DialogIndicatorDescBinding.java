/*
 * Plain view binding for the dialog_indicator_desc layout, whose root must be a CardView. inflate
 * builds the view tree without attaching it, optionally adds it to the parent, and passes the root
 * to bind. bind looks up seventeen required children by id in a fixed order, and the private
 * constructor stores them in final fields. If any child is absent, bind stops at the first missing
 * one and throws with its resource name, so a returned binding has every field set.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import fun.game4play.health.android.R;
import fun.game4play.health.android.widget.HealthRangeView;
import fun.game4play.health.android.widget.LevelTagView;

public final class DialogIndicatorDescBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned unchanged by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llValue;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LevelTagView tagView;

  @NonNull
  public final TextView tvAbnormal;

  @NonNull
  public final TextView tvInfluence;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvReferenceValue;

  @NonNull
  public final TextView tvSuggestion;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final HealthRangeView valueRange;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private DialogIndicatorDescBinding(@NonNull CardView rootView, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull ImageView imageView7, @NonNull ImageView imageView8,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llValue, @NonNull LinearLayout main,
      @NonNull LevelTagView tagView, @NonNull TextView tvAbnormal, @NonNull TextView tvInfluence,
      @NonNull TextView tvIntroduction, @NonNull TextView tvNumber,
      @NonNull TextView tvReferenceValue, @NonNull TextView tvSuggestion,
      @NonNull TextView tvTypeName, @NonNull TextView tvUnit, @NonNull HealthRangeView valueRange) {
    this.rootView = rootView;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.ivIcon = ivIcon;
    this.llValue = llValue;
    this.main = main;
    this.tagView = tagView;
    this.tvAbnormal = tvAbnormal;
    this.tvInfluence = tvInfluence;
    this.tvIntroduction = tvIntroduction;
    this.tvNumber = tvNumber;
    this.tvReferenceValue = tvReferenceValue;
    this.tvSuggestion = tvSuggestion;
    this.tvTypeName = tvTypeName;
    this.tvUnit = tvUnit;
    this.valueRange = valueRange;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIndicatorDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIndicatorDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and done in the next step instead; passing parent still lets
    // the inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.dialog_indicator_desc, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView is called on null and
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIndicatorDescBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block; only reaching the return at its end
    // avoids the exception below.
    missingId: {
      id = R.id.imageView5;
      // findChildViewById searches rootView's descendants; a view of an unexpected type under this
      // id fails the assignment cast instead of returning null.
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_value;
      LinearLayout llValue = ViewBindings.findChildViewById(rootView, id);
      if (llValue == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.tag_view;
      LevelTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.tv_abnormal;
      TextView tvAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormal == null) {
        break missingId;
      }

      id = R.id.tv_influence;
      TextView tvInfluence = ViewBindings.findChildViewById(rootView, id);
      if (tvInfluence == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_reference_value;
      TextView tvReferenceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceValue == null) {
        break missingId;
      }

      id = R.id.tv_suggestion;
      TextView tvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.value_range;
      HealthRangeView valueRange = ViewBindings.findChildViewById(rootView, id);
      if (valueRange == null) {
        break missingId;
      }

      // rootView must itself be a CardView, or this cast throws ClassCastException.
      return new DialogIndicatorDescBinding((CardView) rootView, imageView5, imageView6, imageView7,
          imageView8, ivIcon, llValue, main, tagView, tvAbnormal, tvInfluence, tvIntroduction,
          tvNumber, tvReferenceValue, tvSuggestion, tvTypeName, tvUnit, valueRange);
    }
    // Only the first missing id is reported; for example, if tv_unit and value_range are both
    // absent, id still holds R.id.tv_unit when the block is left, and the message ends with that
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
