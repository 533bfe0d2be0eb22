/*
 * Gives typed access to a frame item layout whose root is a ConstraintLayout: a FrameLayout, a
 * badge image and two text views. inflate builds the layout from LayoutIds.itemFrame, and bind
 * resolves the four children in order. bind stops at the first id that has no view and throws a
 * NullPointerException naming it. Otherwise it returns an immutable holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextViewCustomFont nameText;

  @NonNull
  public final TextViewCustomFont detailText;

  private ItemFrameBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView badgeImage, @NonNull TextViewCustomFont nameText,
      @NonNull TextViewCustomFont detailText) {
    this.rootView = rootView;
    this.frame = frame;
    this.badgeImage = badgeImage;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root that bind expects.
    var root = inflater.inflate(LayoutIds.itemFrame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFrameBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // The frame is found by IdRes.itemFrame, whereas ContentScrollBinding finds its frame by
      // IdRes.contentFrame.
      id = IdRes.itemFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = IdRes.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // nameText is read from IdRes.priceText, the same id under which GridItemBinding and
      // PreviewItemBinding find their priceText.
      id = IdRes.priceText;
      TextViewCustomFont nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = IdRes.detailText;
      TextViewCustomFont detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied only after every child has been found.
      return new ItemFrameBinding((ConstraintLayout) rootView, frame, badgeImage, nameText, detailText);
    }
    // id holds whichever lookup failed last. For example, if the frame is present but the badge is
    // not, the message names IdRes.badgeImage.
    String missingId =
      rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
