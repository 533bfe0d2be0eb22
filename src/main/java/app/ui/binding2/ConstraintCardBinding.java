/*
 * Gives typed access to the views of a card layout with a header, icon, title, subtitle, divider,
 * frame and footer. inflate creates the layout from LayoutIds.constraintCard and passes the root
 * to bind. bind finds the child views by id, treating ViewIds.cardBody as optional, so card may be
 * null. The footer view is wrapped by PanelBinding.bind, which nests a second binding inside this
 * one. A missing required view ends bind with a NullPointerException naming its resource.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;
import com.qualalin.settings.custom.TextCustomFont;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only nullable field. It is null when the layout has no view with ViewIds.cardBody, so
   * callers must check it before use.
   */
  @Nullable
  public final CardView card;

  @NonNull
  public final View divider;

  /**
   * Holds the PanelBinding built from the cardFooter view, not the raw view.
   */
  @NonNull
  public final PanelBinding footer;

  @NonNull
  public final TextCustomFont footerText;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextCustomFont subtitleText;

  @NonNull
  public final TextCustomFont titleText;

  private ConstraintCardBinding(@NonNull ConstraintLayout rootView, @Nullable CardView card,
      @NonNull View divider, @NonNull PanelBinding footer, @NonNull TextCustomFont footerText,
      @NonNull ConstraintLayout header, @NonNull AppCompatImageView iconView,
      @NonNull FrameLayout frame, @NonNull TextCustomFont subtitleText,
      @NonNull TextCustomFont titleText) {
    this.rootView = rootView;
    this.card = card;
    this.divider = divider;
    this.footer = footer;
    this.footerText = footerText;
    this.header = header;
    this.iconView = iconView;
    this.frame = frame;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it. Passing
    // parent with false still lets the inflater derive layout params from it.
    View root = inflater.inflate(LayoutIds.constraintCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintCardBinding bind(@NonNull View rootView) {
    int id;
    // The break at the first null lookup leaves id holding the id that failed, because each
    // required step writes id before it searches.
    missingId: {
      id = ViewIds.cardHeader;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, ViewIds.cardHeader);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.cardTitle;
      TextCustomFont titleText = ViewBindings.findChildViewById(rootView, ViewIds.cardTitle);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardDivider;
      View divider = ViewBindings.findChildViewById(rootView, ViewIds.cardDivider);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.cardIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, ViewIds.cardIcon);
      if (iconView == null) {
        break missingId;
      }

      // Optional view: not checked for null
      CardView card = ViewBindings.findChildViewById(rootView, ViewIds.cardBody);

      // The cardBody lookup above does not write id and is never checked, so its absence never
      // stops bind. Only required views can end up in the error message.
      id = ViewIds.cardSubtitle;
      TextCustomFont subtitleText = ViewBindings.findChildViewById(rootView, ViewIds.cardSubtitle);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, ViewIds.frame);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.cardFooterText;
      TextCustomFont footerText = ViewBindings.findChildViewById(rootView, ViewIds.cardFooterText);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.cardFooter;
      View footer = ViewBindings.findChildViewById(rootView, ViewIds.cardFooter);
      if (footer == null) {
        break missingId;
      }
      // Runs last, after every other required view has been found, and only with a non-null footer
      // view.
      PanelBinding binding_footer = PanelBinding.bind(footer);

      // The root is cast only once all lookups and the nested bind have succeeded.
      return new ConstraintCardBinding((ConstraintLayout) rootView, card, divider, binding_footer,
          footerText, header, iconView, frame, subtitleText, titleText);
    }
    // Names the resource of the required id that failed, via getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
