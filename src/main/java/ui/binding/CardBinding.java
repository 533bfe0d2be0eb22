/*
 * Binds the card layout's three required child views into final fields and fails fast when one is
 * absent. inflate builds the view tree from the card layout and hands the root to bind. bind looks
 * up background, icon and title in that fixed order and constructs the binding only when all three
 * are found.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualalin.common.TextViewCustomFont;

/**
 * Views of the card layout: background, icon and title. getRoot() returns the root RelativeLayout.
 */
public final class CardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextViewCustomFont title;

  private CardBinding(@NonNull RelativeLayout rootView, @NonNull View backgroundView,
      @NonNull ImageView iconView, @NonNull TextViewCustomFont titleView) {
    this.rootView = rootView;
    // The view found under the cardBackground id is stored in the field named divider.
    this.divider = backgroundView;
    this.ivCheck = iconView;
    this.title = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the root. The add happens below only on request, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(LayoutResources.card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = IdResources.cardBackground;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = IdResources.cardIcon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = IdResources.titleText;
      TextViewCustomFont titleView = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new CardBinding((RelativeLayout) rootView, backgroundView, iconView, titleView);
    }
    // Example: with background and icon present but no titleText view, id still holds
    // IdResources.titleText here, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
