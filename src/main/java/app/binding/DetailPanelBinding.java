/*
 * Binds the detailPanel layout: header, title, subtitle, action and footer texts, a content frame,
 * a separator, a thumbnail, a close icon and an included panel wrapped in its own
 * ItemHeaderBinding. inflate creates the tree from LayoutIds.detailPanel and hands the root to
 * bind. bind looks up ten children in order, leaves the included panel's inner views to
 * ItemHeaderBinding.bind, and throws a NullPointerException naming the first id it finds missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class DetailPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont actionText;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextViewCustomFont footerText;

  /**
   * A nested binding rather than a view; its root is the view found under panelContainer.
   */
  @NonNull
  public final ItemHeaderBinding innerPanel;

  @NonNull
  public final ImageView closeIcon;

  private DetailPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull TextViewCustomFont titleText,
      @NonNull FrameLayout contentFrame, @NonNull TextViewCustomFont subtitleText,
      @NonNull TextViewCustomFont actionText, @NonNull View separator,
      @NonNull ImageView thumbnail, @NonNull TextViewCustomFont footerText,
      @NonNull ItemHeaderBinding innerPanel, @NonNull ImageView closeIcon) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.contentFrame = contentFrame;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.separator = separator;
    this.thumbnail = thumbnail;
    this.footerText = footerText;
    this.innerPanel = innerPanel;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null; then the root gets no parent layout params, and attachToParent must be
   * false or parent.addView throws NullPointerException.
   */
  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.detailPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = IdRes.headerLayout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // titleText comes from the id detailTitle, not titleText as in the animated card bindings.
      id = IdRes.detailTitle;
      TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.frameContainer;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = IdRes.subtitleText;
      TextViewCustomFont subtitleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdRes.actionText;
      TextViewCustomFont actionText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = IdRes.separator;
      // No cast for separator, so any View subclass under that id is accepted.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = IdRes.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = IdRes.footerText;
      TextViewCustomFont footerText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The id names the root of an included layout, which this method only checks for presence
      // before ItemHeaderBinding.bind resolves the views inside it.
      id = IdRes.panelContainer;
      View innerPanelView = ViewBindings.findChildViewById(rootView, id);
      if (innerPanelView == null) {
        break missingId;
      }
      // An exception thrown by ItemHeaderBinding.bind leaves this method directly, skipping the
      // message built below and the closeIcon check.
      ItemHeaderBinding innerPanel = ItemHeaderBinding.bind(innerPanelView);

      // closeIcon is checked after the included panel, so a missing closeIcon is reported only
      // once every earlier child and the nested binding succeeded.
      id = IdRes.closeIcon;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      return new DetailPanelBinding((ConstraintLayout) rootView, headerLayout, titleText,
          contentFrame, subtitleText, actionText, separator, thumbnail, footerText, innerPanel,
          closeIcon);
    }
    // For a missing thumbnail the message names the thumbnail id, since id was set to it just
    // before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
