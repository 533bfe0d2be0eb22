/*
 * Wraps the collapsing_list layout in a typed holder. inflate builds the view tree and passes its
 * root to bind. bind looks up each required child by id in a fixed order, and the private
 * constructor stores the results as final fields. Two of those fields are nested bindings built
 * from included layout roots rather than plain views. The first id that cannot be found stops the
 * lookups and is named in a NullPointerException, so no returned binding holds a missing plain
 * view. The layout root must be a CoordinatorLayout, because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.IdRes;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class CollapsingListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View topDivider;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * A nested binding over the included layout, built from the include's root view rather than
   * stored as a single view.
   */
  @NonNull
  public final IconGridBinding toolbarInclude;

  @NonNull
  public final ItemTitleBinding emptyState;

  @NonNull
  public final View headerOverlay;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so every instance comes from bind, after all of bind's lookups have passed.
   */
  private CollapsingListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View topDivider, @NonNull NestedScrollView scrollContainer,
      @NonNull IconGridBinding toolbarInclude, @NonNull ItemTitleBinding emptyState,
      @NonNull View headerOverlay, @NonNull ImageView headerImage, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.topDivider = topDivider;
    this.scrollContainer = scrollContainer;
    this.toolbarInclude = toolbarInclude;
    this.emptyState = emptyState;
    this.headerOverlay = headerOverlay;
    this.headerImage = headerImage;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching stays
    // false so the call returns the inflated layout root itself rather than the parent, and that
    // root is what bind needs.
    View root = inflater.inflate(LayoutIds.collapsing_list, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was
    // absent, which is how the error message reports the right one.
    int id;
    // Each failed lookup breaks out of this labeled block to the single shared throw below.
    missingId: {
      id = IdRes.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = IdRes.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = IdRes.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // For an include, the id found is the included root, and its own children are then bound by
      // IconGridBinding.bind from that view.
      id = IdRes.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IconGridBinding toolbarIncludeBinding = IconGridBinding.bind(toolbarInclude);

      // The empty-state include is checked the same way before ItemTitleBinding.bind runs on it.
      id = IdRes.empty_state_include;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      ItemTitleBinding emptyStateBinding = ItemTitleBinding.bind(emptyState);

      id = IdRes.header_overlay;
      View headerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (headerOverlay == null) {
        break missingId;
      }

      id = IdRes.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdRes.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = IdRes.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast needs the layout root to be a
      // CoordinatorLayout; any other root type fails here with a ClassCastException.
      return new CollapsingListBinding((CoordinatorLayout) rootView, appBar, topDivider,
          scrollContainer, toolbarIncludeBinding, emptyStateBinding, headerOverlay, headerImage,
          toolbar, collapsingToolbar, recyclerView);
    }
    // For example, if app_bar and top_divider are found but scroll_container is not, id still
    // holds IdRes.scroll_container here. getResourceName then turns it into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
