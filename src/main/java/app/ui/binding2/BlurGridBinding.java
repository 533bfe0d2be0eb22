/*
 * Holds typed references to the views of one blur grid layout so callers can reach them without
 * repeated lookups. inflate creates the layout from LayoutIds.blurGrid and hands its root to bind.
 * bind looks up seven child views by id and, once every one is found, casts the root to
 * OneShotBlurConstraintLayout and builds the binding. If a child is missing, bind throws a
 * NullPointerException that names the resource of the first id it could not find. Every field is
 * final and set once in the private constructor, so a binding never changes after bind returns.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;
import com.qualalin.common.blur.OneShotBlurConstraintLayout;
import com.qualalin.settings.custom.TextCustomFont;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BlurGridBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; it is the object passed to bind, cast to its layout
   * type.
   */
  @NonNull
  private final OneShotBlurConstraintLayout rootView;

  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardSecond;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final GridView grid;

  @NonNull
  public final TextCustomFont label;

  @NonNull
  public final SeekBar seekBar;

  private BlurGridBinding(@NonNull OneShotBlurConstraintLayout rootView,
      @NonNull CardView cardFirst, @NonNull CardView cardSecond, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull GridView grid, @NonNull TextCustomFont label,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.grid = grid;
    this.label = label;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public OneShotBlurConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent without adding the view. A true flag must come with a non-null parent, because
    // addView is then called on it.
    View root = inflater.inflate(LayoutIds.blurGrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurGridBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before the lookup, so a null result breaks out with id holding the
    // id that failed. For example, if both cards are present but firstIcon is absent, id is
    // ViewIds.firstIcon when the block exits.
    missingId: {
      id = ViewIds.gridCardFirst;
      CardView cardFirst = ViewBindings.findChildViewById(rootView, ViewIds.gridCardFirst);
      if (cardFirst == null) {
        break missingId;
      }

      id = ViewIds.firstIcon;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, ViewIds.firstIcon);
      if (imageFirst == null) {
        break missingId;
      }

      id = ViewIds.gridCardSecond;
      CardView cardSecond = ViewBindings.findChildViewById(rootView, ViewIds.gridCardSecond);
      if (cardSecond == null) {
        break missingId;
      }

      id = ViewIds.gridSecondIcon;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, ViewIds.gridSecondIcon);
      if (imageSecond == null) {
        break missingId;
      }

      id = ViewIds.gridView;
      GridView grid = ViewBindings.findChildViewById(rootView, ViewIds.gridView);
      if (grid == null) {
        break missingId;
      }

      id = ViewIds.gridSeekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, ViewIds.gridSeekBar);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.gridLabel;
      TextCustomFont label = ViewBindings.findChildViewById(rootView, ViewIds.gridLabel);
      if (label == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new BlurGridBinding((OneShotBlurConstraintLayout) rootView, cardFirst, cardSecond,
          imageFirst, imageSecond, grid, label, seekBar);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
