/*
 * Binds the font_image layout, a ConstraintLayout holding two TextViewCustomFont views and an
 * ImageView, into typed final fields. inflate creates the tree and delegates to bind, which looks
 * up title, icon and subtitle in that order and throws a NullPointerException naming the first id
 * it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.IdRes;

import com.qualalin.common.TextViewCustomFont;

public final class FontImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextViewCustomFont subtitleText;

  private FontImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull ImageView iconImage,
      @NonNull TextViewCustomFont subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root itself comes back; attaching with a null
    // parent would fail at addView.
    View root = inflater.inflate(LayoutIds.font_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontImageBinding bind(@NonNull View rootView) {
    // Left at the last attempted id when a lookup breaks out, for the message below.
    int id;
    missingId: {
      id = IdRes.title_text;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IdRes.subtitle_text;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast needs a ConstraintLayout root.
      return new FontImageBinding((ConstraintLayout) rootView, titleText, iconImage, subtitleText);
    }
    // If title_text and icon_image are found but subtitle_text is not, id holds
    // IdRes.subtitle_text here and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
