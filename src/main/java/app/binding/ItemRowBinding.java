/*
 * Gives typed access to a label/value row layout whose root is a ConstraintLayout, with a label
 * text, a row icon and a value text. inflate builds the layout from LayoutIds.itemRow and hands it
 * to bind. bind checks the three ids in order and throws a NullPointerException naming the first
 * missing one. Otherwise it returns the holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont labelText;

  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final TextViewCustomFont valueText;

  private ItemRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont labelText,
      @NonNull ImageView rowIcon, @NonNull TextViewCustomFont valueText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.rowIcon = rowIcon;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so bind receives the layout root rather than parent.
    var root = inflater.inflate(LayoutIds.itemRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // The label comes from IdRes.rowLabelText, which differs from the IdRes.labelText used by
      // the grid and preview bindings.
      id = IdRes.rowLabelText;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = IdRes.rowIcon;
      ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      id = IdRes.valueText;
      TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes only after all three lookups have returned views.
      return new ItemRowBinding((ConstraintLayout) rootView, labelText, rowIcon, valueText);
    }
    // If only the value text is missing, id is IdRes.valueText when the block is left, and the
    // message names it.
    String missingId =
      rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
