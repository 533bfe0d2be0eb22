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
import com.android.launcher3.settings.custom.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a layout whose root must be a ConstraintLayout. All ten child views are required.
 */
public final class LottieContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCustomFont title;

  @NonNull
  public final FrameLayout actionContainer;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextViewCustomFont labelPrimary;

  @NonNull
  public final TextViewCustomFont labelSecondary;

  @NonNull
  public final TextViewCustomFont labelTertiary;

  /**
   * Parameter order differs from field order. Views are passed in lookup order, and several share
   * a type, so swapping two of them in the call still compiles.
   */
  private LottieContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull ImageView icon,
      @NonNull TextViewCustomFont title, @NonNull FrameLayout container, @NonNull ImageView badge,
      @NonNull ImageView checkIcon, @NonNull FrameLayout actionContainer,
      @NonNull TextViewCustomFont labelPrimary, @NonNull TextViewCustomFont labelSecondary,
      @NonNull TextViewCustomFont labelTertiary) {
    this.rootView = rootView;
    this.animation = animation;
    this.badge = badge;
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.actionContainer = actionContainer;
    this.checkIcon = checkIcon;
    this.labelPrimary = labelPrimary;
    this.labelSecondary = labelSecondary;
    this.labelTertiary = labelTertiary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root. The caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624483, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieContentBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order and stop at the first null. Only that id is reported; later
    // views are not checked.
    int id;
    missingId: {
      id = 2131427508;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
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
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = 2131428212;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = 2131428531;
      FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = 2131428588;
      TextViewCustomFont labelPrimary = ViewBindings.findChildViewById(rootView, id);
      if (labelPrimary == null) {
        break missingId;
      }

      id = 2131428695;
      TextViewCustomFont labelSecondary = ViewBindings.findChildViewById(rootView, id);
      if (labelSecondary == null) {
        break missingId;
      }

      id = 2131429028;
      TextViewCustomFont labelTertiary = ViewBindings.findChildViewById(rootView, id);
      if (labelTertiary == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout. This
      // happens only after every child has been found.
      return new LottieContentBinding((ConstraintLayout) rootView, animation, icon, title,
          container, badge, checkIcon, actionContainer, labelPrimary, labelSecondary, labelTertiary);
    }
    // Turns the numeric id into its resource name for the message. An id with no name would throw
    // here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
