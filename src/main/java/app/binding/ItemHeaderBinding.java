/*
 * Gives typed access to a header layout with a ConstraintLayout root, a title, an icon, a subtitle
 * and an action text. Only bind is offered; there is no inflate, so the header view must already
 * exist. SettingsBinding is one caller, passing in the view it finds under IdRes.header. A missing
 * child causes a NullPointerException naming that child's id, and the exception propagates out of
 * the caller's own bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont actionText;

  private ItemHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull ImageView iconImage,
      @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont actionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers must pass the header's own root, because findChildViewById searches only beneath the
   * view it is given.
   */
  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // Children are checked in declaration order, so the title is the first to be reported when
      // several are absent.
      id = IdRes.titleText;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.headerIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IdRes.subtitleText;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdRes.actionText;
      TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // A header root that is not a ConstraintLayout fails here with ClassCastException.
      return new ItemHeaderBinding((ConstraintLayout) rootView, titleText, iconImage, subtitleText, actionText);
    }
    // id holds the failed lookup. If only the action text is missing, the message names
    // IdRes.actionText.
    String missingId =
      rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
