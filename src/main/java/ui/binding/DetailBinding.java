/*
 * Binds the detail layout's nine required child views: a title, a content FrameLayout, two plain
 * TextViews, three views treated as dividers and two custom-font action texts. inflate creates the
 * tree from the detail layout and delegates to bind, which looks the views up one at a time in a
 * fixed order. The first absent view stops the search and its resource name goes into a
 * NullPointerException, so a layout missing several ids reports only the earliest one in that
 * order.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.TextViewCustomFont;

/**
 * Views of the detail layout. There is no inflate overload without a parent. getRoot() returns the root
 * ConstraintLayout.
 */
public final class DetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final TextViewCustomFont actionOne;

  @NonNull
  public final TextViewCustomFont actionTwo;

  private DetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleView, @NonNull FrameLayout containerLayout,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull View thirdDivider,
      @NonNull TextViewCustomFont actionOne, @NonNull TextViewCustomFont actionTwo) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.containerLayout = containerLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.actionOne = actionOne;
    this.actionTwo = actionTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, and the root is attached by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResources.detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = IdResources.detailTitle;
      TextViewCustomFont titleView = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = IdResources.containerLayout;
      FrameLayout containerLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = IdResources.labelText;
      // primaryText is looked up by the labelText id, the same id SearchBarBinding uses for its
      // label.
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = IdResources.actionText;
      // secondaryText comes from the actionText id.
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = IdResources.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = IdResources.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = IdResources.backgroundView;
      // The third divider is whatever view carries the backgroundView id. It is kept as a plain
      // View, so any view type passes.
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = IdResources.primaryAction;
      TextViewCustomFont actionOne = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (actionOne == null) {
        break missingId;
      }

      id = IdResources.secondaryAction;
      TextViewCustomFont actionTwo = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (actionTwo == null) {
        break missingId;
      }

      // All nine lookups succeeded at this point. The root cast requires the layout root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new DetailBinding((ConstraintLayout) rootView, titleView, containerLayout, primaryText,
          secondaryText, firstDivider, secondDivider, thirdDivider, actionOne, actionTwo);
    }
    // Example: if containerLayout is absent, the check after its lookup breaks with id equal to
    // IdResources.containerLayout, and the seven later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
