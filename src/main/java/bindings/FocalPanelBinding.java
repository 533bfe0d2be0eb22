/*
 * Inflates or wraps the focal panel layout and exposes its value view and seekbar. inflate always
 * ends in bind, which fails at once when either view is absent.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.android.launcher3.R;
import com.qualalin.common.view.FocalSeekbarView;
import com.qualalin.common.view.ValueProgressView;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.focal_panel. */
public final class FocalPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValueProgressView valueView;

  @NonNull
  public final FocalSeekbarView seekbar;

  private FocalPanelBinding(@NonNull LinearLayout rootView, @NonNull ValueProgressView valueView, @NonNull FocalSeekbarView seekbar) {
    this.rootView = rootView;
    this.valueView = valueView;
    this.seekbar = seekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FocalPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the returned view is the panel's root, which is what bind
    // expects; parent still supplies layout params.
    View root = inflater.inflate(R.layout.focal_panel, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FocalPanelBinding bind(@NonNull View rootView) {
    // Missing views raise NullPointerException with the resource name. They are checked in field
    // order, value view first.
    ValueProgressView valueView = rootView.findViewById(R.id.value_view);
    if (valueView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.value_view));
    }
    FocalSeekbarView seekbar = rootView.findViewById(R.id.sb_focal);
    if (seekbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sb_focal));
    }
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new FocalPanelBinding((LinearLayout) rootView, valueView, seekbar);
  }
}
