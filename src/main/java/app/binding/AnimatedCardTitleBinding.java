/*
 * Binds the views inflated from LayoutIds.animatedCardTitle, a layout read with the same required
 * ids and types as the animatedCardFont one. inflate produces the tree, and bind collects
 * cardView, animationView, imageView and titleText in that order, reusing the root as
 * contentLayout. It throws a NullPointerException carrying the resource name of the first id it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class AnimatedCardTitleBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets both this and contentLayout from the same root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextViewCustomFont titleText;

  private AnimatedCardTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout contentLayout,
      @NonNull LottieAnimationView animationView, @NonNull ImageView imageView,
      @NonNull TextViewCustomFont titleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.animationView = animationView;
    this.imageView = imageView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedCardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's own root, which bind
    // expects; parent is still used to build its layout params.
    View root = inflater.inflate(LayoutIds.animatedCardTitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedCardTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below with id left at the failing
    // id, while success returns from inside.
    missingId: {
      id = IdRes.cardView;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Cast of the root, not a child lookup, so this step never breaks out of the block.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = IdRes.animationView;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = IdRes.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = IdRes.titleText;
      TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so every field of the new instance is
      // non-null.
      return new AnimatedCardTitleBinding((ConstraintLayout) rootView, cardView, contentLayout,
          animationView, imageView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
