/*
 * Gives typed access to the lottie_layout view tree: a LottieAnimationView, three image views, two
 * frames and four text views under a ConstraintLayout root. Either inflate overload ends in bind,
 * which looks up the ten children by id in declaration order. bind builds the binding only when
 * none is missing, otherwise throwing a NullPointerException with the first missing resource name.
 * Its text fields use the TextViewCustomFont from the launcher settings package.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.R;
import com.android.launcher3.settings.custom.TextViewCustomFont;

public final class LottieLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final TextViewCustomFont labelView;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont valueText;

  private LottieLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView imageView,
      @NonNull TextViewCustomFont titleText, @NonNull ImageView thumbnailView,
      @NonNull ImageView iconView, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull TextViewCustomFont labelView,
      @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont valueText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.thumbnailView = thumbnailView;
    this.iconView = iconView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.labelView = labelView;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root gets no layout params from a parent and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the parent's layout params while
    // still returning the new root, which bind needs.
    View root = inflater.inflate(R.layout.lottie_layout, parent, false);
    // A true flag adds the root to parent, so parent must be non-null then.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by resource name.
    int id;
    // Ten lookups run in order. The first null breaks out to the throw below, so later views are
    // never searched for.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.leftFrame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.rightFrame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.labelView;
      TextViewCustomFont labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast rather than found; a root that is not a ConstraintLayout makes this throw
      // ClassCastException.
      return new LottieLayoutBinding((ConstraintLayout) rootView, animationView, imageView,
          titleText, thumbnailView, iconView, leftFrame, rightFrame, labelView, subtitleText,
          valueText);
    }
    // For example, with labelView absent, seven lookups pass, id is R.id.labelView, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
