/*
 * Binds the views of the animatedCardFont layout: a card, a Lottie animation, an image and a
 * custom-font title, with the root itself serving as contentLayout. inflate creates the view tree
 * and passes its root to bind. bind resolves the children in the order cardView, animationView,
 * imageView, titleText and throws on the first one absent.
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

public final class AnimatedCardFontBinding implements ViewBinding {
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

  /**
   * Requires the view with id titleText to be a TextViewCustomFont; any other view type fails the
   * cast in bind with ClassCastException.
   */
  @NonNull
  public final TextViewCustomFont titleText;

  private AnimatedCardFontBinding(@NonNull ConstraintLayout rootView,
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
  public static AnimatedCardFontBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated root; when attachToParent
    // is true the root is added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.animatedCardFont, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedCardFontBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = IdRes.cardView;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // contentLayout and rootView end up as the same ConstraintLayout object.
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

      // Checked last, so if titleText is the only absent child, the three earlier lookups still
      // run before the exception names titleText.
      id = IdRes.titleText;
      TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AnimatedCardFontBinding((ConstraintLayout) rootView, cardView, contentLayout,
          animationView, imageView, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
