/*
 * Gives typed access to the icon_panel layout, binding a heading and description, a divider, left,
 * right and center icons, left and right panels, and left and right text views to public final
 * fields. inflate creates the view tree from the resource and passes it to bind. bind looks up the
 * ten children by id, stops at the first one absent, and either constructs the binding or throws a
 * NullPointerException naming that id.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.qualalin.common.TextViewCustomFont;

public final class IconPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont headingText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont descriptionText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView centerIcon;

  /**
   * leftPanel and rightPanel are ConstraintLayouts found by id like any other child; only rootView
   * is cast rather than looked up.
   */
  @NonNull
  public final ConstraintLayout leftPanel;

  @NonNull
  public final ConstraintLayout rightPanel;

  @NonNull
  public final TextViewCustomFont leftText;

  @NonNull
  public final TextViewCustomFont rightText;

  private IconPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont headingText, @NonNull View divider,
      @NonNull TextViewCustomFont descriptionText, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull ImageView centerIcon,
      @NonNull ConstraintLayout leftPanel, @NonNull ConstraintLayout rightPanel,
      @NonNull TextViewCustomFont leftText, @NonNull TextViewCustomFont rightText) {
    this.rootView = rootView;
    this.headingText = headingText;
    this.divider = divider;
    this.descriptionText = descriptionText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.centerIcon = centerIcon;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps bind working on the inflated root
    // itself, rather than on the parent the inflater returns when attaching.
    View root = inflater.inflate(R.layout.icon_panel, parent, false);
    // Needs a non-null parent when true; a null parent here raises a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconPanelBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by resource name.
    int id;
    // Control leaves this block either by the return at its end or by a break, which always
    // reaches the throw below.
    missingId: {
      id = R.id.headingText;
      TextViewCustomFont headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextViewCustomFont descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.centerIcon;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.id.leftPanel;
      ConstraintLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.rightPanel;
      ConstraintLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.leftText;
      TextViewCustomFont leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      // rightText is checked last, so it is named only when every other view was found.
      id = R.id.rightText;
      TextViewCustomFont rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // All ten fields are non-null at this point; the cast assumes icon_panel's root is a
      // ConstraintLayout.
      return new IconPanelBinding((ConstraintLayout) rootView, headingText, divider,
          descriptionText, leftIcon, rightIcon, centerIcon, leftPanel, rightPanel, leftText,
          rightText);
    }
    // Converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
