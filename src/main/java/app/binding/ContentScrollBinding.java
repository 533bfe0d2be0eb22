/*
 * Binds the views of a scrolling content layout, whose root is a ConstraintLayout, to final typed
 * fields. inflate builds the layout from LayoutIds.contentScroll and hands its root to bind. bind
 * looks up each required child by id in a fixed order and wraps the toolbar and empty-state views
 * in their own nested bindings. The first id that finds nothing stops the lookups and becomes the
 * name in a NullPointerException. When every view is present, the result holds references that are
 * not reassigned after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout frame;

  /**
   * Holds a nested binding built from the toolbar view rather than the view itself, so the
   * toolbar's children are reached through this object's fields.
   */
  @NonNull
  public final ItemTitleBinding toolbar;

  @NonNull
  public final IconGridBinding emptyState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewCustomFont footerText;

  private ContentScrollBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView scrollView,
      @NonNull FrameLayout frame, @NonNull ItemTitleBinding toolbar,
      @NonNull IconGridBinding emptyState, @NonNull RecyclerView recyclerView,
      @NonNull TextViewCustomFont footerText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.frame = frame;
    this.toolbar = toolbar;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root instead of parent, while
    // a non-null parent still supplies the root's layout params; attaching happens in a separate
    // step below.
    var root = inflater.inflate(LayoutIds.contentScroll, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable, but passing attachToParent true with a null parent throws a
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentScrollBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = IdRes.scrollView;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // view carries the id.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = IdRes.contentFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ItemTitleBinding.bind can throw for a view missing inside the toolbar, before emptyState and
      // the later ids are checked.
      ItemTitleBinding toolbarBinding = ItemTitleBinding.bind(toolbar);

      id = IdRes.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // Same for IconGridBinding: its own missing-view error comes before recyclerView and
      // footerText are checked.
      IconGridBinding emptyStateBinding = IconGridBinding.bind(emptyState);

      id = IdRes.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdRes.footerText;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup has succeeded, and throws
      // ClassCastException if the root is another type.
      return new ContentScrollBinding((ConstraintLayout) rootView, scrollView, frame, toolbarBinding, emptyStateBinding, recyclerView, footerText);
    }
    // getResourceName turns the int id into its package:type/entry name for the message; it throws
    // Resources.NotFoundException if the id has no resource name.
    String missingId =
      rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
