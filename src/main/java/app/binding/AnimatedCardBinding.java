/*
 * Holds typed references to the views of the animated card layout, found once by id. inflate
 * builds the layout from LayoutIds.animatedCard and passes its root to bind. bind checks each
 * required child in a fixed order and either builds an instance or throws, naming the first id it
 * could not find.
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

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class AnimatedCardBinding implements ViewBinding {
  /**
   * Same object as contentLayout, since bind passes the root for both.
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

  private AnimatedCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout contentLayout,
      @NonNull LottieAnimationView animationView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.animationView = animationView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout params, while attachToRoot false makes
    // inflate return the new root itself rather than parent, which bind needs; attaching is then
    // done by hand.
    View root = inflater.inflate(LayoutIds.animatedCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = IdRes.cardView;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // No lookup here: contentLayout is the root itself, so a root that is not a ConstraintLayout
      // fails with ClassCastException, but only after cardView was found.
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

      return new AnimatedCardBinding((ConstraintLayout) rootView, cardView, contentLayout,
          animationView, imageView);
    }
    // id still holds the last id tried, so when cardView and animationView are both missing the
    // message names cardView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
