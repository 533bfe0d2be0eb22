/*
 * Gives typed access to the close_row layout: inflate builds the view tree and passes its root to
 * bind. bind looks up the divider, close icon and caption text, then hands them with the root to
 * the private constructor. A missing view makes bind throw a NullPointerException naming its id,
 * so every instance holds all three views.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.qualalin.common.TextViewCustomFont;

public final class CloseRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final TextViewCustomFont captionText;

  private CloseRowBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView closeIcon, @NonNull TextViewCustomFont captionText) {
    this.rootView = rootView;
    this.divider = divider;
    this.closeIcon = closeIcon;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params while attach stays false; attaching happens
    // below, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.close_row, parent, false);
    // Callers passing true must supply a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by resource name.
    int id;
    // Lookups stop at the first miss, so when several views are absent only the first in this
    // order is named.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException.
      return new CloseRowBinding((ConstraintLayout) rootView, divider, closeIcon, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
