/*
 * Binds the rating row. inflate creates it from the rating layout, and bind collects two
 * ImageViews and a custom-font text, throwing a NullPointerException with the resource name of the
 * first one not found.
 */
package ui.binding;

import app.view.IdResources;
import app.view.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualalin.common.TextViewCustomFont;

/**
 * Views of the rating row: two star images and a text. getRoot() returns the root LinearLayout.
 */
public final class RatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView starOne;

  @NonNull
  public final ImageView starTwo;

  @NonNull
  public final TextViewCustomFont ratingText;

  private RatingBinding(@NonNull LinearLayout rootView, @NonNull ImageView starOne,
      @NonNull ImageView starTwo, @NonNull TextViewCustomFont ratingText) {
    this.rootView = rootView;
    this.starOne = starOne;
    this.starTwo = starTwo;
    this.ratingText = ratingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here, and attaching is done below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(LayoutResources.rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // starOne uses the imageView id, the same id ImageItemBinding reads for its image.
      id = IdResources.imageView;
      ImageView starOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starOne == null) {
        break missingId;
      }

      // starTwo is the view found under the secondImage id.
      id = IdResources.secondImage;
      ImageView starTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starTwo == null) {
        break missingId;
      }

      id = IdResources.ratingText;
      TextViewCustomFont ratingText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; another type throws ClassCastException.
      return new RatingBinding((LinearLayout) rootView, starOne, starTwo, ratingText);
    }
    // Example: if both stars exist but ratingText is absent, id is IdResources.ratingText when the
    // block ends, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
