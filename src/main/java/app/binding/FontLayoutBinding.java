/*
 * Binds the font_layout view tree to typed fields, where four children are required and font_image
 * may be absent. The optional image is fetched without assigning id, so its absence neither breaks
 * out of the block nor changes which id a later error reports. The root is kept as a plain View
 * with no cast, so any root type is accepted.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.IdRes;

import com.qualalin.common.TextViewCustomFont;

public final class FontLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextViewCustomFont fontNameText;

  @NonNull
  public final LinearLayout fontContainer;

  /**
   * Null when no view with id font_image was found under the root; callers must check it before
   * use.
   */
  @Nullable
  public final ImageView fontImage;

  @NonNull
  public final TextViewCustomFont fontPreviewText;

  @NonNull
  public final TextViewCustomFont fontStyleText;

  private FontLayoutBinding(@NonNull View rootView, @NonNull TextViewCustomFont fontNameText,
      @NonNull LinearLayout fontContainer, @Nullable ImageView fontImage,
      @NonNull TextViewCustomFont fontPreviewText, @NonNull TextViewCustomFont fontStyleText) {
    this.rootView = rootView;
    this.fontNameText = fontNameText;
    this.fontContainer = fontContainer;
    this.fontImage = fontImage;
    this.fontPreviewText = fontPreviewText;
    this.fontStyleText = fontStyleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returned as a plain View, because bind stores the root exactly as it received it.
    return rootView;
  }

  @NonNull
  public static FontLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root. If attachToParent is true, the parent must be
    // non-null for addView.
    View root = inflater.inflate(LayoutIds.font_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontLayoutBinding bind(@NonNull View rootView) {
    // After a break, holds the id of the required view that was not found.
    int id;
    missingId: {
      id = IdRes.font_name_text;
      TextViewCustomFont fontNameText = ViewBindings.findChildViewById(rootView, id);
      if (fontNameText == null) {
        break missingId;
      }

      id = IdRes.font_container;
      LinearLayout fontContainer = ViewBindings.findChildViewById(rootView, id);
      if (fontContainer == null) {
        break missingId;
      }

      // Optional view: may be null, so it is not checked.
      ImageView fontImage = ViewBindings.findChildViewById(rootView, IdRes.font_image);

      id = IdRes.font_preview_text;
      TextViewCustomFont fontPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (fontPreviewText == null) {
        break missingId;
      }

      id = IdRes.font_style_text;
      TextViewCustomFont fontStyleText = ViewBindings.findChildViewById(rootView, id);
      if (fontStyleText == null) {
        break missingId;
      }

      // No cast here, unlike the other bindings, so bind accepts a root of any view class.
      return new FontLayoutBinding(rootView, fontNameText, fontContainer, fontImage,
          fontPreviewText, fontStyleText);
    }
    // For example, if font_container is missing, the break leaves id at IdRes.font_container, so
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
