/*
 * Gives typed access to a preview cell layout with a ConstraintLayout root. It follows the same
 * seven-id lookup as GridItemBinding, except that the view under IdRes.preview is a
 * PreviewItemView. inflate builds the layout from LayoutIds.previewItem and passes it to bind.
 * bind resolves the ids in order, stops at the first id with no view, and reports it by resource
 * name in a NullPointerException. Otherwise it builds the holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.TextViewCustomFont;
import com.qualalin.themes.icon_studio.view.icon_list.PreviewItemView;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextViewCustomFont labelText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final PreviewItemView previewView;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final TextViewCustomFont priceText;

  private PreviewItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView previewImage,
      @NonNull ImageView backgroundImage, @NonNull TextViewCustomFont labelText,
      @NonNull CardView cardView, @NonNull PreviewItemView previewView,
      @NonNull ImageView lockImage, @NonNull TextViewCustomFont priceText) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.backgroundImage = backgroundImage;
    this.labelText = labelText;
    this.cardView = cardView;
    this.previewView = previewView;
    this.lockImage = lockImage;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind gets the layout's own root; parent still shapes
    // that root's layout params.
    var root = inflater.inflate(LayoutIds.previewItem, parent, false);
    if (attachToParent) {
      // addView keeps the layout params set during inflation, so the result matches attaching
      // while inflating.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = IdRes.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = IdRes.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = IdRes.labelText;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = IdRes.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = IdRes.preview;
      // Because the local is typed PreviewItemView, the generic lookup's cast is checked on this
      // assignment, and a view of another type under IdRes.preview throws ClassCastException.
      PreviewItemView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = IdRes.badgeImage;
      // lockImage is looked up under IdRes.badgeImage.
      ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = IdRes.priceText;
      TextViewCustomFont priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all seven children are found.
      return new PreviewItemBinding((ConstraintLayout) rootView, previewImage, backgroundImage, labelText, cardView, previewView, lockImage, priceText);
    }
    // For example, with the card view absent, the loop exits with id equal to IdRes.cardView, and
    // the preview, badge and price ids are never looked up.
    String missingId =
      rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
