/*
 * Binds the frame_recycler layout: a FrameLayout, a RecyclerView, and two included sections
 * wrapped as ItemTitleBinding and IconGridBinding. inflate creates the tree from
 * LayoutIds.frame_recycler and passes its root to bind. bind checks the children in a fixed order
 * (frame, header, footer, list) and throws for the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameRecyclerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout frame;

  public final ItemTitleBinding header;

  public final IconGridBinding footer;

  public final RecyclerView recyclerView;

  private FrameRecyclerBinding(ConstraintLayout rootView, FrameLayout frame,
      ItemTitleBinding header, IconGridBinding footer, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.frame = frame;
    this.header = header;
    this.footer = footer;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FrameRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, then added explicitly; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.frame_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameRecyclerBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // If everything up to the footer exists but the list does not, the header and footer bindings
    // are already built when the break fires, and the message names IdRes.frame_recycler_list.
    missingId: {
      id = IdRes.content_frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = IdRes.header;
      // Header and footer stay plain Views so they can be handed to their own bind methods; each
      // nested binding is made only after its null check passes.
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

      id = IdRes.frame_recycler_list;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FrameRecyclerBinding((ConstraintLayout) rootView, frame, headerBinding,
          footerBinding, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
