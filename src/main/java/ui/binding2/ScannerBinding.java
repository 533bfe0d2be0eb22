/*
 * Binds a layout whose root is a ScannerView, exposing an animation view, three ImageViews, two
 * FrameLayouts and four text views, all required. There is no inflate method, so the root must be
 * created elsewhere and passed to bind, which checks the ten children one at a time and throws a
 * NullPointerException naming the first one missing. The IDs and their order are the same as in
 * LottieContentBinding, under different field names.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.scaning.ScannerView;
import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScannerBinding implements ViewBinding {
  @NonNull
  private final ScannerView rootView;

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
   * Parameters follow lookup order, not field order; badge and checkIcon are both ImageView, and
   * title and the three labels share TextViewCustomFont, so a swap at the call site compiles
   * unnoticed.
   */
  private ScannerBinding(@NonNull ScannerView rootView, @NonNull LottieAnimationView animation,
      @NonNull ImageView icon, @NonNull TextViewCustomFont title, @NonNull FrameLayout container,
      @NonNull ImageView badge, @NonNull ImageView checkIcon,
      @NonNull FrameLayout actionContainer, @NonNull TextViewCustomFont labelPrimary,
      @NonNull TextViewCustomFont labelSecondary, @NonNull TextViewCustomFont labelTertiary) {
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
  public ScannerView getRoot() {
    return rootView;
  }

  /**
   * Accepts any View, but the final cast requires a ScannerView; a different root fails with
   * ClassCastException only after all ten lookups succeed.
   */
  @NonNull
  public static ScannerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so the message after the block names the view that broke
    // out; no lookup after the failed one is made.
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
      // badge and checkIcon come from consecutive lookups; each must be an ImageView, since the
      // generic lookup casts to the declared type.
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

      return new ScannerBinding((ScannerView) rootView, animation, icon, title, container, badge,
          checkIcon, actionContainer, labelPrimary, labelSecondary, labelTertiary);
    }
    // The message uses the resource name of id, the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
