/*
 * Binds the recycler_frame layout: a FrameLayout and a RecyclerView found under the same
 * list_frame and list_recycler ids as CardListBinding, plus header and footer sections wrapped as
 * ItemTitleBinding and IconGridBinding. inflate builds it from LayoutIds.recycler_frame and passes
 * the root to bind, which throws for the first missing child.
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

public final class RecyclerFrameBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout frame;

  public final RecyclerView recyclerView;

  public final ItemTitleBinding header;

  public final IconGridBinding footer;

  private RecyclerFrameBinding(ConstraintLayout rootView, FrameLayout frame,
      RecyclerView recyclerView, ItemTitleBinding header, IconGridBinding footer) {
    this.rootView = rootView;
    this.frame = frame;
    this.recyclerView = recyclerView;
    this.header = header;
    this.footer = footer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecyclerFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added afterwards, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.recycler_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerFrameBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // If frame and list are found but the header is missing, id holds IdRes.header at the break;
    // the footer is never looked up, and the message names the header.
    missingId: {
      id = IdRes.list_frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = IdRes.list_recycler;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdRes.header;
      // Kept as a plain View until the null check passes, then given to ItemTitleBinding.bind;
      // only the nested binding is stored.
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

      return new RecyclerFrameBinding((ConstraintLayout) rootView, frame, recyclerView,
          headerBinding, footerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
