/*
 * Binds the list-screen layout: a back-button image, a RecyclerView and two custom-font texts.
 * Both inflate overloads end in bind after inflating the listScreen layout. bind looks the four
 * children up in order and builds the binding only if all of them exist; otherwise it throws with
 * the first missing resource name.
 */
package ui.binding;

import app.view.IdResources;
import app.view.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.common.TextViewCustomFont;

/**
 * Views of the list-screen layout. getRoot() returns its root ConstraintLayout.
 */
public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewCustomFont titleView;

  @NonNull
  public final TextViewCustomFont subtitleView;

  private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView recyclerView,
      @NonNull TextViewCustomFont titleView, @NonNull TextViewCustomFont subtitleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that place the root themselves; with a null parent the inflated root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.listScreen, parent, false);
    // The root is added here rather than by the inflater, so attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = IdResources.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = IdResources.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdResources.headerText;
      // titleView is read from the headerText id, not from titleText.
      TextViewCustomFont titleView = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = IdResources.titleText;
      // subtitleView comes from the titleText id, the same id CardBinding uses for its title.
      TextViewCustomFont subtitleView = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a different root type throws ClassCastException.
      return new ListScreenBinding((ConstraintLayout) rootView, backButton, recyclerView, titleView,
          subtitleView);
    }
    // Example: with the RecyclerView absent, id is IdResources.recyclerView when the block is
    // left, and the two text lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
