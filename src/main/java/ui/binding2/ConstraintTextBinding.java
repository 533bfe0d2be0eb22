/*
 * Holds typed references to the six required views of a layout rooted in a ConstraintLayout, so
 * callers reach them as fields instead of repeated lookups. The inflate overloads create the view
 * tree and hand it to bind, which resolves every child by ID and either builds the binding or
 * throws an exception naming the first missing view. Once built, the binding only stores the
 * views; it sets no text, image or visibility.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerDone;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout containerLoading;

  @NonNull
  public final TextViewCustomFont subtitle;

  @NonNull
  public final TextViewCustomFont title;

  @NonNull
  public final TextViewCustomFont footer;

  /**
   * Parameters follow lookup order in bind rather than field order; title, subtitle and footer
   * share the TextViewCustomFont type, so swapping two of them at the call site would still
   * compile but wire the wrong views.
   */
  private ConstraintTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont title, @NonNull ConstraintLayout containerDone,
      @NonNull LinearLayout containerLoading, @NonNull ImageView icon,
      @NonNull TextViewCustomFont subtitle, @NonNull TextViewCustomFont footer) {
    this.rootView = rootView;
    this.title = title;
    this.containerDone = containerDone;
    this.containerLoading = containerLoading;
    this.icon = icon;
    this.subtitle = subtitle;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so its layout_
    // attributes are dropped until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachToRoot true it would return parent
    // instead of the new view; the root is added by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(2131624500, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintTextBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, and id then holds
    // the ID whose lookup returned null.
    missingId: {
      id = 2131427651;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131427803;
      ConstraintLayout containerDone = ViewBindings.findChildViewById(rootView, id);
      if (containerDone == null) {
        break missingId;
      }

      id = 2131427804;
      LinearLayout containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }

      id = 2131428292;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131429154;
      TextViewCustomFont subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131429162;
      TextViewCustomFont footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all six lookups have passed.
      return new ConstraintTextBinding((ConstraintLayout) rootView, title, containerDone,
          containerLoading, icon, subtitle, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
