/*
 * Binds a LinearLayout root that contains a nested layout with id item, and exposes that nested
 * subtree through its own SettingsDetailBinding. inflate builds R.layout.item_container and calls
 * bind. bind finds item, passes it to SettingsDetailBinding.bind, and stores the result, so
 * callers reach the inner views through the item field.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.R;

public final class ItemContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsDetailBinding item;

  private ItemContainerBinding(@NonNull LinearLayout rootView, @NonNull SettingsDetailBinding item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; when attachToParent is true, the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContainerBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item;
      // Fetched as a plain View, because typed access to its children comes from the nested
      // binding rather than from a cast here.
      View item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }
      // If the nested bind throws, the exception propagates from this call and skips the
      // missing-id message below.
      SettingsDetailBinding binditem = SettingsDetailBinding.bind(item);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemContainerBinding((LinearLayout) rootView, binditem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
