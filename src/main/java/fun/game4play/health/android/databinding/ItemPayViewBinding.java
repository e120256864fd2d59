/*
 * Inflates or wraps the layout for one pay item and gives typed access to its fourteen child
 * views. Both inflate overloads lead to bind, and bind is the only place the private constructor
 * is called. bind looks up every child by ID in a fixed order. It stops at the first one that is
 * absent and throws, so a built instance never holds a null view. The root must be a
 * ConstraintLayout, and the itemContainer field refers to that same root object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fun.game4play.health.android.R;

public final class ItemPayViewBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot. It is the same instance as itemContainer, so
   * code that changes one changes the other.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final View card;

  @NonNull
  public final TextView discountBillboard;

  @NonNull
  public final TextView discountName;

  @NonNull
  public final TextView discountNotes;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final LinearLayout discountView;

  @NonNull
  public final TextView generalMoney;

  @NonNull
  public final TextView generalName;

  @NonNull
  public final TextView generalPeriodName;

  @NonNull
  public final LinearLayout generalView;

  /**
   * Not found by ID. bind casts the root view into this field, so it equals getRoot() rather than
   * being a nested child.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final TextView originPrice;

  private ItemPayViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badge,
      @NonNull View card, @NonNull TextView discountBillboard, @NonNull TextView discountName,
      @NonNull TextView discountNotes, @NonNull TextView discountPrice,
      @NonNull TextView discountText, @NonNull LinearLayout discountView,
      @NonNull TextView generalMoney, @NonNull TextView generalName,
      @NonNull TextView generalPeriodName, @NonNull LinearLayout generalView,
      @NonNull ConstraintLayout itemContainer, @NonNull TextView originPrice) {
    this.rootView = rootView;
    this.badge = badge;
    this.card = card;
    this.discountBillboard = discountBillboard;
    this.discountName = discountName;
    this.discountNotes = discountNotes;
    this.discountPrice = discountPrice;
    this.discountText = discountText;
    this.discountView = discountView;
    this.generalMoney = generalMoney;
    this.generalName = generalName;
    this.generalPeriodName = generalPeriodName;
    this.generalView = generalView;
    this.itemContainer = itemContainer;
    this.originPrice = originPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is narrowed from View to ConstraintLayout, so callers can use
    // constraint-specific methods without casting.
    return rootView;
  }

  @NonNull
  public static ItemPayViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // the parent, which bind needs. The parent is still passed so the root gets layout params that
    // suit that container.
    View root = inflater.inflate(R.layout.item_pay_view, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayViewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the error path after it can still read the ID of the
    // lookup that failed.
    int id;
    // Every break jumps past the return to the exception below. Only a run in which every lookup
    // succeeds reaches the constructor.
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.discount_billboard;
      TextView discountBillboard = ViewBindings.findChildViewById(rootView, id);
      if (discountBillboard == null) {
        break missingId;
      }

      id = R.id.discount_name;
      TextView discountName = ViewBindings.findChildViewById(rootView, id);
      if (discountName == null) {
        break missingId;
      }

      id = R.id.discount_notes;
      TextView discountNotes = ViewBindings.findChildViewById(rootView, id);
      if (discountNotes == null) {
        break missingId;
      }

      id = R.id.discount_price;
      TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.discount_view;
      LinearLayout discountView = ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      id = R.id.general_money;
      TextView generalMoney = ViewBindings.findChildViewById(rootView, id);
      if (generalMoney == null) {
        break missingId;
      }

      id = R.id.general_name;
      TextView generalName = ViewBindings.findChildViewById(rootView, id);
      if (generalName == null) {
        break missingId;
      }

      id = R.id.general_period_name;
      TextView generalPeriodName = ViewBindings.findChildViewById(rootView, id);
      if (generalPeriodName == null) {
        break missingId;
      }

      id = R.id.general_view;
      LinearLayout generalView = ViewBindings.findChildViewById(rootView, id);
      if (generalView == null) {
        break missingId;
      }

      // The cast happens before the originPrice lookup. A root that is not a ConstraintLayout
      // therefore throws ClassCastException even when originPrice is also missing.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      id = R.id.originPrice;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      return new ItemPayViewBinding((ConstraintLayout) rootView, badge, card, discountBillboard,
          discountName, discountNotes, discountPrice, discountText, discountView, generalMoney,
          generalName, generalPeriodName, generalView, itemContainer, originPrice);
    }
    // id holds the first missing ID in lookup order. For example, if badge and card are found but
    // discount_billboard is not, getResourceName turns that ID into a
    // "package:id/discount_billboard" name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
