/*
 * Gives typed access to the four views of a card item layout whose root is a ConstraintLayout.
 * inflate creates the layout from LayoutIds.itemCard and returns bind's result for its root. bind
 * checks each required id in turn and throws a NullPointerException naming the first one it cannot
 * find. Otherwise it returns a holder with every field set.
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

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextViewCustomFont captionText;

  @NonNull
  public final CardView cardView;

  private ItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont titleText,
      @NonNull ImageView thumbnail, @NonNull TextViewCustomFont captionText,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.thumbnail = thumbnail;
    this.captionText = captionText;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout's own root rather than
    // parent.
    var root = inflater.inflate(LayoutIds.itemCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // The title comes from IdRes.cardTitleText, not from the IdRes.titleText used by
      // ItemHeaderBinding.
      id = IdRes.cardTitleText;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = IdRes.captionText;
      TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // GridItemBinding and PreviewItemBinding also look up IdRes.cardView, but each lookup
      // searches only beneath its own rootView.
      id = IdRes.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Reaching this line means all four lookups returned non-null; the root cast is the last
      // step that can fail.
      return new ItemCardBinding((ConstraintLayout) rootView, titleText, thumbnail, captionText, cardView);
    }
    // With both the thumbnail and the caption missing, the thumbnail is checked first, so the
    // message names IdRes.thumbnail only.
    String missingId =
      rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
