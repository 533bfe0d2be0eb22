/*
 * Binds the container layout, which needs one child. inflate builds the tree from the container
 * layout resource, and bind looks up the placeholder view, throwing with its resource name when it
 * is absent.
 */
package ui.binding;

import app.view.IdResources;
import app.view.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Container layout binding. track and the root returned by getRoot() are the same
 * FrameLayout.
 */
public final class ContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View thumb;

  @NonNull
  public final FrameLayout track;

  private ContainerBinding(@NonNull FrameLayout rootView, @NonNull View placeholderView,
      @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    // thumb holds the view found under the placeholderView id.
    this.thumb = placeholderView;
    this.track = contentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params and the root is added by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResources.container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = IdResources.placeholderView;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout fails with ClassCastException if the layout root is
      // another type.
      return new ContainerBinding((FrameLayout) rootView, placeholderView, (FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
