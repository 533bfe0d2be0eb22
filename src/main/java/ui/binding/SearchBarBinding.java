/*
 * Binds the search bar layout's seven required children: four custom-font texts, an EditText for
 * input and two plain views. inflate creates the tree from the searchBar layout and passes the
 * root to bind. bind fetches each child in field order and stops at the first absent one with a
 * NullPointerException that names its resource; it constructs the binding only when all seven are
 * found.
 */
package ui.binding;

import app.view.IdResources;
import app.view.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.TextViewCustomFont;

/**
 * Views of the search bar layout. Unlike the list and toolbar bindings, this class has no inflate
 * overload without a parent. getRoot() returns the root ConstraintLayout.
 */
public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont hintView;

  @NonNull
  public final TextViewCustomFont labelView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextViewCustomFont actionView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextViewCustomFont clearView;

  private SearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont hintView, @NonNull TextViewCustomFont labelView,
      @NonNull EditText searchInput, @NonNull TextViewCustomFont actionView,
      @NonNull View dividerView, @NonNull View backgroundView,
      @NonNull TextViewCustomFont clearView) {
    this.rootView = rootView;
    this.hintView = hintView;
    this.labelView = labelView;
    this.searchInput = searchInput;
    this.actionView = actionView;
    this.dividerView = dividerView;
    this.backgroundView = backgroundView;
    this.clearView = clearView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params, and the add below is done by hand, so a
    // non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(LayoutResources.searchBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = IdResources.hintText;
      TextViewCustomFont hintView = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      // DetailBinding reads the labelText id as a plain TextView, while here it is cast to
      // TextViewCustomFont, so the view must be that type in this layout.
      id = IdResources.labelText;
      TextViewCustomFont labelView = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = IdResources.searchInput;
      // The cast to EditText throws ClassCastException if the searchInput id names another widget
      // type.
      EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = IdResources.actionText;
      TextViewCustomFont actionView = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = IdResources.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = IdResources.backgroundView;
      // backgroundView is kept as a plain View, so any widget type under this id is accepted.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = IdResources.clearText;
      TextViewCustomFont clearView = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (clearView == null) {
        break missingId;
      }

      // All seven lookups succeeded at this point; the root cast needs a ConstraintLayout.
      return new SearchBarBinding((ConstraintLayout) rootView, hintView, labelView, searchInput,
          actionView, dividerView, backgroundView, clearView);
    }
    // Example: with every view present except clearText, the last check breaks with id equal to
    // IdResources.clearText, so that name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
