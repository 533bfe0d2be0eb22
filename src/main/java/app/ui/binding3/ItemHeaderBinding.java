/*
 * Binds the item header layout, whose root is a FrameLayout, to seven typed child-view fields.
 * inflate creates the tree from LayoutIds.itemHeader, attaches it to the parent only on request
 * and then calls bind. bind looks up all seven children and either builds a binding with every
 * field set or throws, naming the first absent ID, so no instance ever holds a null field.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.SuggestionConfig;

public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adTopLayout;

  @NonNull
  public final ConstraintLayout commandLayout;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final TextViewCustomFont headerTitle;

  @NonNull
  public final ImageView icons;

  @NonNull
  public final TextViewCustomFont linkIcon;

  @NonNull
  public final TextViewCustomFont timeTextView;

  private ItemHeaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adTopLayout,
      @NonNull ConstraintLayout commandLayout, @NonNull FrameLayout headerLayout,
      @NonNull TextViewCustomFont headerTitle, @NonNull ImageView icons,
      @NonNull TextViewCustomFont linkIcon, @NonNull TextViewCustomFont timeTextView) {
    this.rootView = rootView;
    this.adTopLayout = adTopLayout;
    this.commandLayout = commandLayout;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.icons = icons;
    this.linkIcon = linkIcon;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment turned on would return the parent instead of the new root, so
    // attachment is left to the branch below and bind always sees the inflated root itself. When
    // attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.itemHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = SuggestionConfig.adTopLayout;
      FrameLayout adTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (adTopLayout == null) {
        break missingId;
      }

      // Field names do not follow the ID names here: commandLayout comes from contentLayout,
      // headerLayout from contentFrame and, below, icons from iconImage. Renaming a field does not
      // change which view it gets.
      id = SuggestionConfig.contentLayout;
      ConstraintLayout commandLayout = ViewBindings.findChildViewById(rootView, id);
      if (commandLayout == null) {
        break missingId;
      }

      id = SuggestionConfig.contentFrame;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = SuggestionConfig.headerTitle;
      TextViewCustomFont headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = SuggestionConfig.iconImage;
      ImageView icons = ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = SuggestionConfig.linkIcon;
      TextViewCustomFont linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = SuggestionConfig.timeTextView;
      TextViewCustomFont timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout and throws ClassCastException otherwise.
      // The constructor arguments are positional, so their order must match its parameter list.
      return new ItemHeaderBinding((FrameLayout) rootView, adTopLayout, commandLayout, headerLayout,
          headerTitle, icons, linkIcon, timeTextView);
    }
    // Reached only through a break, so id still holds the ID that failed. For example, if linkIcon
    // is absent, id equals SuggestionConfig.linkIcon and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
