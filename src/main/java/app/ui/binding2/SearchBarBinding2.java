/*
 * Gives typed access to the views of a search bar layout. inflate creates it from
 * LayoutIds.searchBarLayout and passes the root to bind. bind wraps the toolbar child in an
 * IconTextItemBinding, then finds the icon, input field, bar, frame, actions row and hint by id.
 * The searchCard and clearButton lookups are optional and may leave null fields. Any missing
 * required view ends bind with a NullPointerException naming the first such id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;
import com.qualalin.settings.custom.ExtendedEditText;
import com.qualalin.settings.custom.TextCustomFont;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final ConstraintLayout searchBar;

  /**
   * Null when the layout has no view with ViewIds.searchCard; callers must check before use.
   */
  @Nullable
  public final CardView searchCard;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextCustomFont hint;

  @NonNull
  public final IconTextItemBinding toolbar;

  @NonNull
  public final ImageView iconView;

  /**
   * Null when no view has ViewIds.searchClear, so code touching the clear button must handle its
   * absence.
   */
  @Nullable
  public final ImageView clearButton;

  @NonNull
  public final ExtendedEditText searchInput;

  private SearchBarBinding2(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actions,
      @NonNull ConstraintLayout searchBar, @Nullable CardView searchCard,
      @NonNull FrameLayout frame, @NonNull TextCustomFont hint,
      @NonNull IconTextItemBinding toolbar, @NonNull ImageView iconView,
      @Nullable ImageView clearButton, @NonNull ExtendedEditText searchInput) {
    this.rootView = rootView;
    this.actions = actions;
    this.searchBar = searchBar;
    this.searchCard = searchCard;
    this.frame = frame;
    this.hint = hint;
    this.toolbar = toolbar;
    this.iconView = iconView;
    this.clearButton = clearButton;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it. The inflater
    // still receives parent with false, so it can create layout params.
    View root = inflater.inflate(LayoutIds.searchBarLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding2 bind(@NonNull View rootView) {
    int id;
    // Each required step sets id before its lookup, so a null result exits the block with the
    // failing id in place.
    missingId: {
      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, ViewIds.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built before the other lookups, so it exists even when a later
      // required view is missing.
      IconTextItemBinding binding_toolbar = IconTextItemBinding.bind(toolbar);

      id = ViewIds.searchIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, ViewIds.searchIcon);
      if (iconView == null) {
        break missingId;
      }

      // Optional view: not checked for null
      CardView searchCard = ViewBindings.findChildViewById(rootView, ViewIds.searchCard);

      id = ViewIds.searchInput;
      ExtendedEditText searchInput = ViewBindings.findChildViewById(rootView, ViewIds.searchInput);
      if (searchInput == null) {
        break missingId;
      }

      // Optional view: not checked for null
      ImageView clearButton = ViewBindings.findChildViewById(rootView, ViewIds.searchClear);

      // The two optional lookups above never write id, so only required views can be named in the
      // error. For example, with no clear button but every required view present, bind still
      // succeeds.
      id = ViewIds.searchBar;
      ConstraintLayout searchBar = ViewBindings.findChildViewById(rootView, ViewIds.searchBar);
      if (searchBar == null) {
        break missingId;
      }

      id = ViewIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, ViewIds.frame);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.searchActions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, ViewIds.searchActions);
      if (actions == null) {
        break missingId;
      }

      id = ViewIds.searchHint;
      TextCustomFont hint = ViewBindings.findChildViewById(rootView, ViewIds.searchHint);
      if (hint == null) {
        break missingId;
      }

      // The root is cast only after all required lookups pass, so a root of another type throws
      // ClassCastException here.
      return new SearchBarBinding2((ConstraintLayout) rootView, actions, searchBar, searchCard,
          frame, hint, binding_toolbar, iconView, clearButton, searchInput);
    }
    // getResourceName converts the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
