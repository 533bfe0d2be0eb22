/*
 * Gives typed access to the dual_text layout, whose ConstraintLayout root holds three text views,
 * a divider, three image views and two nested ConstraintLayout panels. inflate creates the tree
 * from the layout resource and forwards its root to bind, which resolves each of the nine child
 * views by id in a fixed order. bind either returns a binding with every field set or throws,
 * naming the first id it could not find.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.qualalin.common.TextViewCustomFont;

public final class DualTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont primaryText;

  @NonNull
  public final TextViewCustomFont secondaryText;

  @NonNull
  public final TextViewCustomFont headingText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView actionIcon;

  /**
   * A panel inside the root, found by its own id; it is distinct from rootView, which getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ConstraintLayout bottomPanel;

  private DualTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont primaryText, @NonNull TextViewCustomFont secondaryText,
      @NonNull TextViewCustomFont headingText, @NonNull View divider,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull ImageView actionIcon, @NonNull ConstraintLayout topPanel,
      @NonNull ConstraintLayout bottomPanel) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.headingText = headingText;
    this.divider = divider;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.actionIcon = actionIcon;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the addView call below applies the flag
    // instead, and it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.dual_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualTextBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by resource name.
    int id;
    // A break from any null check skips the constructor call and lands on the throw after this
    // block.
    missingId: {
      id = R.id.primaryText;
      TextViewCustomFont primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextViewCustomFont secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.headingText;
      TextViewCustomFont headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      // Reached only once all nine lookups returned views; the cast requires the inflated root to
      // be a ConstraintLayout.
      return new DualTextBinding((ConstraintLayout) rootView, primaryText, secondaryText,
          headingText, divider, leftIcon, rightIcon, actionIcon, topPanel, bottomPanel);
    }
    // id still holds the failing lookup's id. With leftIcon absent, the five earlier lookups
    // succeed, id is left at R.id.leftIcon, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
