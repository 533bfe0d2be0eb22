/*
 * Inflates or wraps the font_list layout and resolves its children into final fields: a header
 * frame, two TextViewCustomFont views, a scroll frame, a RecyclerView, and two nested bindings.
 * The nested bindings come from calling IconGridBinding.bind and ItemTitleBinding.bind on the
 * included roots. inflate inflates detached and then calls bind, so both entry points share one
 * set of checks. The lookups run in order, and the first absent id ends them with a
 * NullPointerException naming it. The root must be a ConstraintLayout for the final cast to
 * succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.IdRes;

import com.qualalin.common.TextViewCustomFont;

/**
 * Typed references to the font_list layout, including its loading grid and empty-state includes. Every
 * field is non-null once bind returns.
 */
public final class FontListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final TextViewCustomFont nameText;

  @NonNull
  public final TextViewCustomFont labelText;

  /**
   * A FrameLayout here, while the collapsing list types the same scroll_container id as a
   * NestedScrollView. The declared type must match this layout's view, or the assignment in bind
   * throws a ClassCastException.
   */
  @NonNull
  public final FrameLayout scrollContainer;

  @NonNull
  public final IconGridBinding toolbarInclude;

  @NonNull
  public final ItemTitleBinding emptyState;

  @NonNull
  public final RecyclerView recyclerView;

  private FontListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout headerFrame,
      @NonNull TextViewCustomFont nameText, @NonNull TextViewCustomFont labelText,
      @NonNull FrameLayout scrollContainer, @NonNull IconGridBinding toolbarInclude,
      @NonNull ItemTitleBinding emptyState, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerFrame = headerFrame;
    this.nameText = nameText;
    this.labelText = labelText;
    this.scrollContainer = scrollContainer;
    this.toolbarInclude = toolbarInclude;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root rather than the parent, which is what bind
    // expects.
    View root = inflater.inflate(LayoutIds.font_list, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontListBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that a break can report exactly which view was
    // missing.
    int id;
    missingId: {
      id = IdRes.header_frame;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = IdRes.name_text;
      TextViewCustomFont nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = IdRes.label_text;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = IdRes.scroll_container;
      FrameLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The include is found by its own id, and IconGridBinding.bind then resolves its children
      // from that view.
      id = IdRes.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IconGridBinding toolbarIncludeBinding = IconGridBinding.bind(toolbarInclude);

      // The included view is checked for null before ItemTitleBinding.bind receives it, so the
      // nested bind is never handed a null root.
      id = IdRes.empty_state_include;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      ItemTitleBinding emptyStateBinding = ItemTitleBinding.bind(emptyState);

      id = IdRes.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after all seven lookups passed; a root that is not a ConstraintLayout throws
      // a ClassCastException here.
      return new FontListBinding((ConstraintLayout) rootView, headerFrame, nameText, labelText,
          scrollContainer, toolbarIncludeBinding, emptyStateBinding, recyclerView);
    }
    // For example, if every id up to recycler_view is found but recycler_view is not, id is
    // IdRes.recycler_view and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
