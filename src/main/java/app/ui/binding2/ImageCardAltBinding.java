/*
 * Binds an image card ConstraintLayout to its icon, title, card, subtitle and divider. It uses the
 * same five ids as ImageCardBinding but is inflated from LayoutIds.imageCardAlt. bind walks the
 * ids inside a labeled block, and each null lookup breaks out of it. The code after the block
 * turns the id of that failed lookup into an exception message.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.settings.custom.TextCustomFont;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageCardAltBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView icon;

  public final TextCustomFont title;

  public final CardView card;

  public final TextCustomFont subtitle;

  public final View divider;

  private ImageCardAltBinding(ConstraintLayout root, ImageView icon, TextCustomFont title,
      CardView card, TextCustomFont subtitle, View divider) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.card = card;
    this.subtitle = subtitle;
    this.divider = divider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ImageCardAltBinding bind(View rootView) {
    int id;
    // Breaking out of this block is the only way to reach the throw; a full match returns from
    // inside it.
    missingId: {
      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      // id is set before each lookup, so after a break it names the view that was just found
      // missing.
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextCustomFont subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ImageCardAltBinding((ConstraintLayout) rootView, icon, title, card, subtitle,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat builds the same message text as the + form used by the other bindings.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ImageCardAltBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment is done below, so bind gets the inflated
    // root.
    View root = inflater.inflate(LayoutIds.imageCardAlt, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
