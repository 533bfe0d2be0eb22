/*
 * Binds the home-screen layout's four required children to final fields: two custom-font texts, a
 * LoadingView and a HomeScreenView. The one-argument inflate forwards to the three-argument form
 * with no parent and no attach. That form inflates the home-screen layout and passes the root to
 * bind, which checks the children in declaration order and throws on the first missing one.
 */
package ui.binding;

import app.view.IdResources;
import app.view.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.LoadingView;
import com.qualalin.common.TextViewCustomFont;
import com.qualalin.common.view.home_screen.HomeScreenView;

/**
 * Views of the home-screen layout: title, subtitle, loading indicator and home screen view. getRoot()
 * returns the root ConstraintLayout.
 */
public final class HomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleView;

  @NonNull
  public final TextViewCustomFont subtitleView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final HomeScreenView homeScreenView;

  private HomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleView, @NonNull TextViewCustomFont subtitleView,
      @NonNull LoadingView loadingView, @NonNull HomeScreenView homeScreenView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.loadingView = loadingView;
    this.homeScreenView = homeScreenView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params, and because attach is
    // false the null parent is never passed to addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added to it directly
    // below.
    View root = inflater.inflate(LayoutResources.homeScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = IdResources.homeTitle;
      TextViewCustomFont titleView = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = IdResources.homeSubtitle;
      TextViewCustomFont subtitleView = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = IdResources.loadingView;
      // The cast expects the LoadingView type; a different view type under this id throws
      // ClassCastException rather than the missing-view NullPointerException.
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = IdResources.homeScreenView;
      HomeScreenView homeScreenView = (HomeScreenView) ViewBindings.findChildViewById(rootView, id);
      if (homeScreenView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views.
      return new HomeScreenBinding((ConstraintLayout) rootView, titleView, subtitleView,
          loadingView, homeScreenView);
    }
    // Example: a layout with homeTitle and homeSubtitle but no loadingView leaves id at
    // IdResources.loadingView, so the message names that resource and homeScreenView is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
