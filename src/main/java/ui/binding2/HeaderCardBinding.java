/*
 * Gives typed access to the header_card layout: a ConstraintLayout root with header and footer
 * images, three text views, a divider, three further icons and two panel layouts. inflate inflates
 * the resource and always routes the new root through bind, so both entry points share one
 * validation path. bind resolves the eleven children by id in declaration order and builds the
 * binding only when all are present. Otherwise it throws a NullPointerException carrying the first
 * missing resource name.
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

public final class HeaderCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final TextViewCustomFont cardTitleText;

  @NonNull
  public final TextViewCustomFont headingText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ConstraintLayout headerPanel;

  @NonNull
  public final ConstraintLayout footerPanel;

  @NonNull
  public final TextViewCustomFont bodyText;

  @NonNull
  public final ImageView badgeIcon;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private HeaderCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView headerImage,
      @NonNull ImageView footerImage, @NonNull TextViewCustomFont cardTitleText,
      @NonNull TextViewCustomFont headingText, @NonNull View divider, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull ConstraintLayout headerPanel,
      @NonNull ConstraintLayout footerPanel, @NonNull TextViewCustomFont bodyText,
      @NonNull ImageView badgeIcon) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.footerImage = footerImage;
    this.cardTitleText = cardTitleText;
    this.headingText = headingText;
    this.divider = divider;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.headerPanel = headerPanel;
    this.footerPanel = footerPanel;
    this.bodyText = bodyText;
    this.badgeIcon = badgeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only supplies layout params. The root is added separately below
    // when requested, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.header_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by resource name.
    int id;
    // The label lets each null check leave the lookup sequence with one break, skipping the return
    // and falling through to the throw.
    missingId: {
      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.footerImage;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = R.id.cardTitleText;
      TextViewCustomFont cardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleText == null) {
        break missingId;
      }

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

      id = R.id.headerPanel;
      ConstraintLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = R.id.footerPanel;
      ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.bodyText;
      TextViewCustomFont bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all eleven views were found.
      id = R.id.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      // The root itself is not searched for; it is cast to ConstraintLayout, which fails with a
      // ClassCastException for another root type.
      return new HeaderCardBinding((ConstraintLayout) rootView, headerImage, footerImage,
          cardTitleText, headingText, divider, leftIcon, rightIcon, headerPanel, footerPanel,
          bodyText, badgeIcon);
    }
    // For example, if only bodyText is missing, nine lookups pass, id stays R.id.bodyText, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
