/*
 * Gives typed access to a list layout with a ConstraintLayout root: a RecyclerView plus an
 * empty-state text and a footer text. inflate builds the layout from LayoutIds.list and passes its
 * root to bind. bind checks the three ids in order and throws a NullPointerException naming the
 * first id with no view. Otherwise it returns a holder with all three fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextViewCustomFont emptyText;

  @NonNull
  public final TextViewCustomFont footerText;

  private ListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listView,
      @NonNull TextViewCustomFont emptyText, @NonNull TextViewCustomFont footerText) {
    this.rootView = rootView;
    this.listView = listView;
    this.emptyText = emptyText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root instead of parent.
    var root = inflater.inflate(LayoutIds.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = IdRes.listView;
      // The list's RecyclerView is found by IdRes.listView, not by the IdRes.recyclerView used in
      // ContentScrollBinding.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = IdRes.emptyText;
      TextViewCustomFont emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The footer comes from IdRes.listFooterText, while ContentScrollBinding's footer uses
      // IdRes.footerText.
      id = IdRes.listFooterText;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast is the last step that can fail, after the three children have been found.
      return new ListBinding((ConstraintLayout) rootView, listView, emptyText, footerText);
    }
    // If the RecyclerView is missing, no other id is checked, and the message names
    // IdRes.listView.
    String missingId =
      rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
