/*
 * Wraps the gallery layout, whose root is a ConstraintLayout, in a binding that exposes its child
 * views as final fields. inflate inflates the layout and hands the root to bind. bind looks up
 * each child by ID in a fixed order and passes them all to the private constructor, so an instance
 * exists only when every lookup has succeeded. The included tabs subtree is bound separately
 * through EditorController.bind. If any lookup returns null, bind throws a NullPointerException
 * naming the first missing ID.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;
import com.qualalin.common.view.BottomNavView;
import com.qualalin.common.view.GalleryTimeTabView;

public final class GalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final BottomNavView bottomNav;

  /**
   * Binding for the included tabs layout, created by EditorController.bind from the view found
   * under included_tabs rather than held as the raw view.
   */
  @NonNull
  public final EditorController includedTabs;

  @NonNull
  public final TextViewCustomFont subtitleText;

  /**
   * Not a child lookup: this is the root ConstraintLayout itself, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final TextViewCustomFont footerText;

  @NonNull
  public final GalleryTimeTabView timeTabView;

  @NonNull
  public final TextViewCustomFont footerLabel;

  private GalleryBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull TextViewCustomFont titleText, @NonNull BottomNavView bottomNav,
      @NonNull EditorController includedTabs, @NonNull TextViewCustomFont subtitleText,
      @NonNull ConstraintLayout containerLayout, @NonNull FrameLayout overlayFrame,
      @NonNull TextViewCustomFont footerText, @NonNull GalleryTimeTabView timeTabView,
      @NonNull TextViewCustomFont footerLabel) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.bottomNav = bottomNav;
    this.includedTabs = includedTabs;
    this.subtitleText = subtitleText;
    this.containerLayout = containerLayout;
    this.overlayFrame = overlayFrame;
    this.footerText = footerText;
    this.timeTabView = timeTabView;
    this.footerLabel = footerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; with false the inflater does not attach, and
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id always holds the ID of the lookup just attempted, so on break it names the view that
    // failed; e.g. if content_frame is found but title_text is not, the message names title_text
    // and no later IDs are searched.
    missingId: {
      id = LayoutRes.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = LayoutRes.title_text;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = LayoutRes.bottom_nav;
      BottomNavView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = LayoutRes.included_tabs;
      View includedTabsView = ViewBindings.findChildViewById(rootView, id);
      if (includedTabsView == null) {
        break missingId;
      }
      // EditorController.bind receives the included root, so the lookups inside that subtree
      // happen in that call, and any exception it throws propagates directly rather than through
      // the message below.
      EditorController includedTabs = EditorController.bind(includedTabsView);

      id = LayoutRes.subtitle_text;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = LayoutRes.overlay_frame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = LayoutRes.footer_text;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = LayoutRes.time_tab_view;
      GalleryTimeTabView timeTabView = ViewBindings.findChildViewById(rootView, id);
      if (timeTabView == null) {
        break missingId;
      }

      id = LayoutRes.footer_label;
      TextViewCustomFont footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      return new GalleryBinding((ConstraintLayout) rootView, contentFrame, titleText, bottomNav,
          includedTabs, subtitleText, containerLayout, overlayFrame, footerText, timeTabView,
          footerLabel);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message;
    // an ID unknown to these resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
