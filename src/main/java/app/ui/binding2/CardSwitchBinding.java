/*
 * Holds typed references to the views of a card layout with two switches, their labels, a divider
 * and a CardView. Unlike the other bindings in this package, it has no inflate method, so callers
 * must inflate the layout themselves and pass the root to bind. bind looks up six children by id
 * in a fixed order. It either returns a binding whose final fields point at those views or throws
 * a NullPointerException naming the first id it could not find.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.settings.custom.SwitchView;
import com.qualalin.settings.custom.TextCustomFont;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.R;

public final class CardSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextCustomFont labelOne;

  @NonNull
  public final SwitchView switchOne;

  @NonNull
  public final TextCustomFont label;

  @NonNull
  public final SwitchView switchTwo;

  @NonNull
  public final CardView card;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no field is ever null.
   */
  private CardSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextCustomFont labelOne, @NonNull SwitchView switchOne, @NonNull TextCustomFont label,
      @NonNull SwitchView switchTwo, @NonNull CardView card) {
    this.rootView = rootView;
    this.divider = divider;
    this.labelOne = labelOne;
    this.switchOne = switchOne;
    this.label = label;
    this.switchTwo = switchTwo;
    this.card = card;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSwitchBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    // The labeled block sends every failed lookup to the shared error path below, with id still
    // holding the id that failed; reaching the return means all six views were found.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The labelOne field comes from the id card_label_one, and the switches from card_switch_one
      // and card_switch_two.
      id = R.id.card_label_one;
      TextCustomFont labelOne = (TextCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.card_switch_one;
      SwitchView switchOne = (SwitchView) ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = R.id.label;
      TextCustomFont label = (TextCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.card_switch_two;
      SwitchView switchTwo = (SwitchView) ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException; each
      // child cast above fails the same way if a view has another type.
      return new CardSwitchBinding((ConstraintLayout) rootView, divider, labelOne, switchOne, label,
          switchTwo, card);
    }
    // getResourceName gives the full "package:type/name" form of the id. If divider exists but
    // card_label_one does not, the message names card_label_one, because lookups stop at the first
    // miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
