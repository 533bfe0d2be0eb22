/*
 * Binds the pager_card layout: a CardView, LinearLayout, FrameLayout, ProgressBar,
 * PagerIndicatorView, ViewPager2 and ImageView inside a ConstraintLayout root. inflate creates it
 * from LayoutIds.pager_card and hands the root to bind. bind looks up each child in that order and
 * throws for the first missing one. The binding only holds references; none of this code links the
 * indicator to the pager or sets the progress bar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.qualalin.themes.icon_studio.view.preview.PagerIndicatorView;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagerCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView card;

  public final LinearLayout linear;

  public final FrameLayout frame;

  public final ProgressBar progress;

  public final PagerIndicatorView indicator;

  public final ViewPager2 pager;

  public final ImageView image;

  private PagerCardBinding(ConstraintLayout rootView, CardView card, LinearLayout linear,
      FrameLayout frame, ProgressBar progress, PagerIndicatorView indicator, ViewPager2 pager,
      ImageView image) {
    this.rootView = rootView;
    this.card = card;
    this.linear = linear;
    this.frame = frame;
    this.progress = progress;
    this.indicator = indicator;
    this.pager = pager;
    this.image = image;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PagerCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and attached by hand, so attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(LayoutIds.pager_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PagerCardBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // The seven lookups run in field order. With the card, linear, frame and progress views found
    // but no indicator, id holds IdRes.pager_card_indicator at the break, and that is the name in
    // the message.
    missingId: {
      id = IdRes.pager_card_card;
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = IdRes.pager_card_linear;
      LinearLayout linear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = IdRes.pager_card_frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = IdRes.pager_card_progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = IdRes.pager_card_indicator;
      // The cast expects a PagerIndicatorView under this id; a view of another class throws
      // ClassCastException rather than the missing-view error.
      PagerIndicatorView indicator = (PagerIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = IdRes.pager_card_pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = IdRes.pager_card_image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only after all seven views are non-null; the root cast requires a
      // ConstraintLayout.
      return new PagerCardBinding((ConstraintLayout) rootView, card, linear, frame, progress,
          indicator, pager, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
