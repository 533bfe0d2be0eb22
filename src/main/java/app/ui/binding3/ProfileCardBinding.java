/*
 * Binds the profile card layout to eight child views, four of which may be absent. inflate builds
 * the tree from LayoutIds.profileCard and passes the root to bind. bind throws on the first
 * missing required view; otherwise it fills the nullable card, container, iconOne and iconTwo with
 * whatever each lookup found, possibly null. Callers must null-check those four fields before use.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.SuggestionConfig;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when no child with the profileCard ID exists; the same holds for container, iconOne and
   * iconTwo below.
   */
  @Nullable
  public final CardView card;

  @Nullable
  public final ConstraintLayout container;

  @NonNull
  public final TextViewCustomFont footerText;

  @Nullable
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconThree;

  @Nullable
  public final ImageView iconTwo;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont titleText;

  /**
   * Parameter order differs from the lookup order in bind, and several parameters share a type, so
   * a swapped argument would still compile and bind the wrong view.
   */
  private ProfileCardBinding(@NonNull ConstraintLayout rootView, @Nullable CardView card,
      @Nullable ConstraintLayout container, @NonNull TextViewCustomFont footerText,
      @Nullable ImageView iconOne, @NonNull ImageView iconThree, @Nullable ImageView iconTwo,
      @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont titleText) {
    this.rootView = rootView;
    this.card = card;
    this.container = container;
    this.footerText = footerText;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.profileCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the card, container and first two icons
    // may be absent from this layout and are not checked.
    int id;
    missingId: {
      id = SuggestionConfig.titleText;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The optional lookups pass the ID directly instead of assigning id. As a result, id keeps
      // the last required ID, and an absent optional view never reaches the throw.
      CardView card = ViewBindings.findChildViewById(rootView, SuggestionConfig.profileCard);

      id = SuggestionConfig.subtitleText;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      ConstraintLayout container = ViewBindings.findChildViewById(rootView, SuggestionConfig.contentLayout);

      ImageView iconOne = ViewBindings.findChildViewById(rootView, SuggestionConfig.iconOne);

      ImageView iconTwo = ViewBindings.findChildViewById(rootView, SuggestionConfig.iconTwo);

      id = SuggestionConfig.iconThree;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      // footerText is bound from the actionText ID, and container above is bound from
      // contentLayout.
      id = SuggestionConfig.actionText;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ProfileCardBinding((ConstraintLayout) rootView, card, container, footerText,
          iconOne, iconThree, iconTwo, subtitleText, titleText);
    }
    // Only required lookups break here. For example, if iconThree is absent, id equals
    // SuggestionConfig.iconThree and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
