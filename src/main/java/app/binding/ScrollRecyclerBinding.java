/*
 * Binds the scroll_recycler layout: a ScrollView, a FrameLayout, a RecyclerView, and header and
 * footer sections wrapped as ItemTitleBinding and IconGridBinding, all under a ConstraintLayout
 * root. inflate creates the tree from LayoutIds.scroll_recycler and passes its root to bind. bind
 * checks the children in a fixed order and builds the binding only when all five are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollRecyclerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ScrollView scrollView;

  public final FrameLayout frame;

  public final ItemTitleBinding header;

  public final IconGridBinding footer;

  public final RecyclerView recyclerView;

  private ScrollRecyclerBinding(ConstraintLayout rootView, ScrollView scrollView,
      FrameLayout frame, ItemTitleBinding header, IconGridBinding footer,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.frame = frame;
    this.header = header;
    this.footer = footer;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ScrollRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and then added if asked, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.scroll_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollRecyclerBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // A scroll view and frame that are present with a missing header break out with id equal to
    // IdRes.header, so the footer and list are never checked.
    missingId: {
      id = IdRes.scroll_recycler_scroll;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = IdRes.content_frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = IdRes.header;
      // The header and footer are kept as plain Views and passed to their own bind methods only
      // after their null checks.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ItemTitleBinding headerBinding = ItemTitleBinding.bind(header);

      id = IdRes.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      IconGridBinding footerBinding = IconGridBinding.bind(footer);

      id = IdRes.scroll_recycler_list;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only with all five lookups non-null; the root cast requires a ConstraintLayout.
      return new ScrollRecyclerBinding((ConstraintLayout) rootView, scrollView, frame, headerBinding,
          footerBinding, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
