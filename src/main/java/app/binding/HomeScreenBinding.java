/*
 * Binds the home_screen layout into typed fields: two TextViewCustomFont views, a bottom
 * FrameLayout, a HomeScreenView, and an EmptyStateBinding built from the included empty-state
 * root. It offers the same pair of inflate entry points as the pager screen, both ending in bind.
 * bind checks each required id in order and throws a NullPointerException naming the first one
 * missing. Here the empty_state_include id is bound with EmptyStateBinding, not ItemTitleBinding
 * as in the list layouts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.IdRes;

import com.qualalin.common.TextViewCustomFont;
import com.qualalin.themes.wallpaper_pack.view.view.HomeScreenView;

public final class HomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont primaryText;

  @NonNull
  public final TextViewCustomFont secondaryText;

  @NonNull
  public final FrameLayout bottomContainer;

  /**
   * A nested binding over the included empty-state layout, not a single view.
   */
  @NonNull
  public final EmptyStateBinding emptyState;

  @NonNull
  public final HomeScreenView homeScreenView;

  private HomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont primaryText, @NonNull TextViewCustomFont secondaryText,
      @NonNull FrameLayout bottomContainer, @NonNull EmptyStateBinding emptyState,
      @NonNull HomeScreenView homeScreenView) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.bottomContainer = bottomContainer;
    this.emptyState = emptyState;
    this.homeScreenView = homeScreenView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // false must accompany the null parent, because attaching would call addView on it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the ConstraintLayout root that bind expects.
    View root = inflater.inflate(LayoutIds.home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Records the id being resolved; after a break it identifies the missing view for the message.
    int id;
    missingId: {
      id = IdRes.primary_text;
      TextViewCustomFont primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = IdRes.secondary_text;
      TextViewCustomFont secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = IdRes.bottom_container;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = IdRes.empty_state_include;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // Reached only after the include root was found, so EmptyStateBinding.bind always receives a
      // non-null view here.
      EmptyStateBinding emptyStateBinding = EmptyStateBinding.bind(emptyState);

      id = IdRes.home_screen_view;
      HomeScreenView homeScreenView = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
      return new HomeScreenBinding((ConstraintLayout) rootView, primaryText, secondaryText,
          bottomContainer, emptyStateBinding, homeScreenView);
    }
    // For example, if home_screen_view is the only absent id, every earlier step passes and id
    // holds IdRes.home_screen_view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
