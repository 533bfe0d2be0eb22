/*
 * Gives typed access to the views of a swipe menu row whose root is a SwipeMenuOverlapLayout.
 * inflate creates the layout from LayoutIds.swipeMenu and passes the root to bind. bind looks up
 * seven child views: a value, container, divider, label, content area, subtitle and title. Once
 * all are found, it casts the root and builds the binding; a missing child makes it throw a
 * NullPointerException naming that id. All fields are final after construction.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;
import com.qualalin.settings.custom.SwipeMenuOverlapLayout;
import com.qualalin.settings.custom.TextCustomFont;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwipeMenuBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to SwipeMenuOverlapLayout; getRoot returns it with that type.
   */
  @NonNull
  private final SwipeMenuOverlapLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextCustomFont label;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private SwipeMenuBinding(@NonNull SwipeMenuOverlapLayout rootView,
      @NonNull LinearLayout content, @NonNull RelativeLayout container, @NonNull View divider,
      @NonNull TextCustomFont label, @NonNull TextView value, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.container = container;
    this.divider = divider;
    this.label = label;
    this.value = value;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public SwipeMenuOverlapLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it. Passing
    // parent with false lets the inflater build layout params without attaching.
    View root = inflater.inflate(LayoutIds.swipeMenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id is written before each one, so only the first missing
    // view is reported. If both swipeValue and swipeTitle are absent, the message names swipeValue
    // and the title is never searched.
    missingId: {
      id = ViewIds.swipeValue;
      TextView value = ViewBindings.findChildViewById(rootView, ViewIds.swipeValue);
      if (value == null) {
        break missingId;
      }

      id = ViewIds.swipeContainer;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, ViewIds.swipeContainer);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.swipeDivider;
      View divider = ViewBindings.findChildViewById(rootView, ViewIds.swipeDivider);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.swipeLabel;
      TextCustomFont label = ViewBindings.findChildViewById(rootView, ViewIds.swipeLabel);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.swipeContent;
      LinearLayout content = ViewBindings.findChildViewById(rootView, ViewIds.swipeContent);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.swipeSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, ViewIds.swipeSubtitle);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.swipeTitle;
      TextView title = ViewBindings.findChildViewById(rootView, ViewIds.swipeTitle);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a
      // SwipeMenuOverlapLayout throws ClassCastException here.
      return new SwipeMenuBinding((SwipeMenuOverlapLayout) rootView, content, container, divider,
          label, value, subtitle, title);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
