/*
 * Binds the home_pager layout: a ConstraintLayout whose eleven bound children, including a
 * ViewPager2 and three included layouts, are resolved in order and stored as final fields. Two
 * inflate overloads lead into the same path, the short one passing a null parent and no attach,
 * and both end in bind. Two of the includes produce IconGridBinding instances from different
 * include roots, so toolbarInclude and pagerEmptyState are separate bindings over separate view
 * trees. The first id not found stops bind with a NullPointerException naming it.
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
import androidx.viewpager2.widget.ViewPager2;

import app.res2.LayoutIds;
import app.res2.IdRes;

import com.qualalin.common.TextViewCustomFont;

public final class HomePagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont actionText;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextViewCustomFont headerText;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final IconGridBinding toolbarInclude;

  @NonNull
  public final ItemTitleBinding emptyState;

  /**
   * A second IconGridBinding, built from the pager_empty_state_include root rather than
   * toolbar_include.
   */
  @NonNull
  public final IconGridBinding pagerEmptyState;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextViewCustomFont footerText;

  private HomePagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont actionText, @NonNull LinearLayout buttonContainer,
      @NonNull ImageView backImage, @NonNull FrameLayout contentFrame,
      @NonNull TextViewCustomFont headerText, @NonNull FrameLayout bottomContainer,
      @NonNull IconGridBinding toolbarInclude, @NonNull ItemTitleBinding emptyState,
      @NonNull IconGridBinding pagerEmptyState, @NonNull ViewPager2 viewPager,
      @NonNull TextViewCustomFont footerText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.buttonContainer = buttonContainer;
    this.backImage = backImage;
    this.contentFrame = contentFrame;
    this.headerText = headerText;
    this.bottomContainer = bottomContainer;
    this.toolbarInclude = toolbarInclude;
    this.emptyState = emptyState;
    this.pagerEmptyState = pagerEmptyState;
    this.viewPager = viewPager;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // The false flag is required alongside the null parent, since attaching would call addView on
    // null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(LayoutIds.home_pager, parent, false);
    // Only reached with attachToParent true, where the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePagerBinding bind(@NonNull View rootView) {
    // Left holding the id whose lookup failed, so the message after the block names it.
    int id;
    // Every failed check breaks here, skipping construction and jumping straight to the throw.
    missingId: {
      id = IdRes.action_text;
      TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = IdRes.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = IdRes.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = IdRes.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = IdRes.header_text;
      TextViewCustomFont headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = IdRes.bottom_container;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = IdRes.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Runs only after the include root was found non-null, so IconGridBinding.bind never
      // receives null from this step.
      IconGridBinding toolbarIncludeBinding = IconGridBinding.bind(toolbarInclude);

      id = IdRes.empty_state_include;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      ItemTitleBinding emptyStateBinding = ItemTitleBinding.bind(emptyState);

      // This is a second include with its own id. Its IconGridBinding is bound from this view,
      // not from the one above.
      id = IdRes.pager_empty_state_include;
      View pagerEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (pagerEmptyState == null) {
        break missingId;
      }
      IconGridBinding pagerEmptyStateBinding = IconGridBinding.bind(pagerEmptyState);

      id = IdRes.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = IdRes.footer_text;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded; the cast needs the root to be a
      // ConstraintLayout.
      return new HomePagerBinding((ConstraintLayout) rootView, actionText, buttonContainer,
          backImage, contentFrame, headerText, bottomContainer, toolbarIncludeBinding,
          emptyStateBinding, pagerEmptyStateBinding, viewPager, footerText);
    }
    // For example, if everything before view_pager is found but view_pager is not, id is
    // IdRes.view_pager here and its package:type/entry name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
