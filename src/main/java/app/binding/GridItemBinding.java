/*
 * Gives typed access to the views of a grid cell layout whose root is a ConstraintLayout. inflate
 * builds the layout from LayoutIds.gridItem and passes its root to bind. bind resolves seven child
 * ids one by one, in declaration order, and builds the holder only when all seven are found. The
 * first id that resolves to nothing is reported in a NullPointerException, and the ids after it
 * are not looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextViewCustomFont labelText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final TextViewCustomFont priceText;

  private GridItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView previewImage,
      @NonNull ImageView backgroundImage, @NonNull TextViewCustomFont labelText,
      @NonNull CardView cardView, @NonNull ImageView checkImage, @NonNull ImageView lockImage,
      @NonNull TextViewCustomFont priceText) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.backgroundImage = backgroundImage;
    this.labelText = labelText;
    this.cardView = cardView;
    this.checkImage = checkImage;
    this.lockImage = lockImage;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout's root as the returned view; parent is still used to
    // create that root's layout params.
    var root = inflater.inflate(LayoutIds.gridItem, parent, false);
    if (attachToParent) {
      // addView keeps the layout params the inflater already set on root, so the result matches
      // attaching during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = IdRes.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = IdRes.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = IdRes.labelText;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = IdRes.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = IdRes.preview;
      // checkImage is looked up under IdRes.preview. Because the local is typed ImageView, the
      // generic lookup's unchecked cast is checked on this assignment and throws
      // ClassCastException if that id belongs to a view of another type.
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = IdRes.badgeImage;
      // lockImage is found through IdRes.badgeImage.
      ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = IdRes.priceText;
      TextViewCustomFont priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, so a root of the wrong type is
      // reported after the child lookups rather than before them.
      return new GridItemBinding((ConstraintLayout) rootView, previewImage, backgroundImage, labelText, cardView, checkImage, lockImage, priceText);
    }
    // If priceText is the only missing view, id still holds IdRes.priceText when the block is
    // left, so the message ends with that id's resource name.
    String missingId =
      rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
