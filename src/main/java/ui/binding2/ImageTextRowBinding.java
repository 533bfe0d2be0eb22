/*
 * Binds a row rooted in a LinearLayout that holds one required ImageView and one required
 * TextViewCustomFont. Only the three-argument inflate exists, so callers always state a parent, or
 * pass null, explicitly. bind checks the icon before the title, and a missing view ends in a
 * NullPointerException naming it.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCustomFont title;

  private ImageTextRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching afterwards means the returned binding always wraps the new
    // row, not the parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(2131624465, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131428218;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131429199;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout or this cast throws ClassCastException.
      return new ImageTextRowBinding((LinearLayout) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
