/*
 * Gives typed access to an icon row layout with a ConstraintLayout root, an icon, a name and an
 * arrow image. inflate builds the layout from LayoutIds.itemIcon and passes it to bind. bind
 * checks the three ids in order and throws a NullPointerException naming the first one that has no
 * view. Otherwise it returns a holder with all three fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView arrowImage;

  private ItemIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView nameText, @NonNull ImageView arrowImage) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.arrowImage = arrowImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so it is the layout root rather than parent, and that root
    // is what bind receives.
    var root = inflater.inflate(LayoutIds.itemIcon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = IdRes.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IdRes.nameText;
      // nameText is typed as plain TextView rather than TextViewCustomFont, so any TextView,
      // including a subclass, found under this id binds here.
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = IdRes.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // The root cast is the last step that can fail, after all three children have been found.
      return new ItemIconBinding((ConstraintLayout) rootView, iconImage, nameText, arrowImage);
    }
    // If the icon and the arrow are both missing, the icon is checked first, so the message names
    // IdRes.iconImage.
    String missingId =
      rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
