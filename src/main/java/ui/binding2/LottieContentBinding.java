/*
 * Binds a layout rooted in a ConstraintLayout with a Lottie animation view, three ImageViews, two
 * FrameLayout containers and four text views, all required. inflate builds the tree and passes it
 * to bind, which checks the ten children one by one in ascending ID order and throws a
 * NullPointerException naming the first one absent. The binding only keeps the views; it starts no
 * animation and sets no content.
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

import com.airbnb.lottie.LottieAnimationView;
import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCustomFont title;

  @NonNull
  public final FrameLayout actionContainer;

  @NonNull
  public final ImageView icInfo;

  @NonNull
  public final TextViewCustomFont openButton;

  @NonNull
  public final TextViewCustomFont progressTitle;

  @NonNull
  public final TextViewCustomFont textDone;

  /**
   * Parameter order matches lookup order; because several arguments share the ImageView,
   * FrameLayout or TextViewCustomFont types, the compiler cannot catch two of them swapped at the
   * call in bind.
   */
  private LottieContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView icon,
      @NonNull TextViewCustomFont title, @NonNull FrameLayout container, @NonNull ImageView icClose,
      @NonNull ImageView icInfo, @NonNull FrameLayout actionContainer,
      @NonNull TextViewCustomFont openButton, @NonNull TextViewCustomFont progressTitle,
      @NonNull TextViewCustomFont textDone) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.icClose = icClose;
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.actionContainer = actionContainer;
    this.icInfo = icInfo;
    this.openButton = openButton;
    this.progressTitle = progressTitle;
    this.textDone = textDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root has no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the inflater returns the new root rather than parent;
    // a true flag with a null parent throws there.
    View root = inflater.inflate(2131624483, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieContentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so the failure path after the block can report which view was
    // not found.
    missingId: {
      id = 2131427508;
      // The generic lookup casts to the declared type, so a view with this ID but another class
      // throws ClassCastException rather than being reported as missing.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131427518;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131427525;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131427572;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131428205;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = 2131428212;
      ImageView icInfo = ViewBindings.findChildViewById(rootView, id);
      if (icInfo == null) {
        break missingId;
      }

      id = 2131428531;
      FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = 2131428588;
      TextViewCustomFont openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = 2131428695;
      TextViewCustomFont progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = 2131429028;
      TextViewCustomFont textDone = ViewBindings.findChildViewById(rootView, id);
      if (textDone == null) {
        break missingId;
      }

      // Requires the inflated root to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new LottieContentBinding((ConstraintLayout) rootView, animationView, icon, title,
          container, icClose, icInfo, actionContainer, openButton, progressTitle, textDone);
    }
    // Reached only through a break; the ID is resolved to its resource name, and an ID the
    // resources do not know raises Resources.NotFoundException before the NullPointerException is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
