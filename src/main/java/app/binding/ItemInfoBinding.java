/*
 * Gives typed access to an info row layout with a ConstraintLayout root, two icons, a LinearLayout
 * container and two text views. inflate builds the layout from LayoutIds.itemInfo and returns bind
 * applied to its root. bind checks the five ids in declaration order and stops at the first one
 * with no view. It reports that id by resource name in a NullPointerException, and otherwise
 * returns the filled holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private ItemInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull LinearLayout infoContainer,
      @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.infoContainer = infoContainer;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached lets the inflater set layout params from parent while still returning
    // the layout's own root.
    var root = inflater.inflate(LayoutIds.itemInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // Ids are checked left icon first, so when both icons are missing, only the left icon's id
      // is named.
      id = IdRes.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = IdRes.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = IdRes.infoContainer;
      // infoContainer must be a LinearLayout; if another view type carries this id, the assignment
      // throws ClassCastException.
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = IdRes.primaryText;
      // The text views are typed as plain TextView here, not as the custom-font type used by most
      // bindings in this package.
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = IdRes.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // All five children are known to be non-null here; the root cast is the last check.
      return new ItemInfoBinding((ConstraintLayout) rootView, leftIcon, rightIcon, infoContainer, primaryText, secondaryText);
    }
    // The message takes the form "Missing required view with ID: " followed by the resource name
    // of the failed id.
    String missingId =
      rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
