/*
 * Binds the view_ai_summary layout: a ConstraintLayout root and ten TextViews, namely title,
 * abnormal content and its empty text, an empty-risk text, and title/content pairs for mid, high
 * and highest risk. inflate builds the tree from R.layout.view_ai_summary and passes its root to
 * bind. bind resolves each TextView by id in a fixed order and builds the binding only when all
 * ten are found. The fields are final, so one binding always points at the views of one inflated
 * tree.
 */
package fun.game4play.health.android.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fun.game4play.health.android.R;


public final class ViewAiSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAbnormalContent;

  @NonNull
  public final TextView tvEmptyAbnormal;

  @NonNull
  public final TextView tvEmptyRisk;

  @NonNull
  public final TextView tvHighRiskContent;

  @NonNull
  public final TextView tvHighRiskTitle;

  @NonNull
  public final TextView tvHighestRiskContent;

  @NonNull
  public final TextView tvHighestRiskTitle;

  @NonNull
  public final TextView tvMidRiskContent;

  @NonNull
  public final TextView tvMidRiskTitle;

  /**
   * Only bind calls this constructor, and only after every view has been found non-null.
   */
  private ViewAiSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull TextView tvAbnormalContent, @NonNull TextView tvEmptyAbnormal,
      @NonNull TextView tvEmptyRisk, @NonNull TextView tvHighRiskContent,
      @NonNull TextView tvHighRiskTitle, @NonNull TextView tvHighestRiskContent,
      @NonNull TextView tvHighestRiskTitle, @NonNull TextView tvMidRiskContent,
      @NonNull TextView tvMidRiskTitle) {
    this.rootView = rootView;
    this.title = title;
    this.tvAbnormalContent = tvAbnormalContent;
    this.tvEmptyAbnormal = tvEmptyAbnormal;
    this.tvEmptyRisk = tvEmptyRisk;
    this.tvHighRiskContent = tvHighRiskContent;
    this.tvHighRiskTitle = tvHighRiskTitle;
    this.tvHighestRiskContent = tvHighestRiskContent;
    this.tvHighestRiskTitle = tvHighestRiskTitle;
    this.tvMidRiskContent = tvMidRiskContent;
    this.tvMidRiskTitle = tvMidRiskTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout_ attributes of the root are dropped and the view stays
    // detached. Use the three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so parent only shapes the layout
    // params. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_ai_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so on a break id still holds the id that was not
    // found. For example, with tv_empty_abnormal and tv_mid_risk_title both absent, the block
    // stops at tv_empty_abnormal and only that name is reported.
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_abnormal_content;
      TextView tvAbnormalContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormalContent == null) {
        break missingId;
      }

      id = R.id.tv_empty_abnormal;
      TextView tvEmptyAbnormal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAbnormal == null) {
        break missingId;
      }

      id = R.id.tv_empty_risk;
      TextView tvEmptyRisk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyRisk == null) {
        break missingId;
      }

      id = R.id.tv_high_risk_content;
      TextView tvHighRiskContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHighRiskContent == null) {
        break missingId;
      }

      id = R.id.tv_high_risk_title;
      TextView tvHighRiskTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHighRiskTitle == null) {
        break missingId;
      }

      id = R.id.tv_highest_risk_content;
      TextView tvHighestRiskContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHighestRiskContent == null) {
        break missingId;
      }

      id = R.id.tv_highest_risk_title;
      TextView tvHighestRiskTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHighestRiskTitle == null) {
        break missingId;
      }

      id = R.id.tv_mid_risk_content;
      TextView tvMidRiskContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMidRiskContent == null) {
        break missingId;
      }

      id = R.id.tv_mid_risk_title;
      TextView tvMidRiskTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMidRiskTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Binding some other view type fails
      // here with a ClassCastException, even after all ten lookups succeeded.
      return new ViewAiSummaryBinding((ConstraintLayout) rootView, title, tvAbnormalContent,
          tvEmptyAbnormal, tvEmptyRisk, tvHighRiskContent, tvHighRiskTitle, tvHighestRiskContent,
          tvHighestRiskTitle, tvMidRiskContent, tvMidRiskTitle);
    }
    // getResourceName turns the int id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
