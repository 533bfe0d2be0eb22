/*
 * Wraps the sticker panel layout, whose root is itself the RecyclerView, so the binding has no
 * child views to look up.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.android.launcher3.R;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.sticker_panel. */
public final class StickerPanelBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private StickerPanelBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.sticker_panel, parent, false);
    // If attachToParent is true and parent is null, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerPanelBinding bind(@NonNull View rootView) {
    // No lookup can fail here; the only check is the cast, which throws ClassCastException if the
    // root is not a RecyclerView.
    return new StickerPanelBinding((RecyclerView) rootView);
  }
}
