// View binding of res/layout/clock_item.xml, as the view-binding generator writes it: one field per
// view with an id that the code binds.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the clock_item root, which must be a FrameLayout, and eight child views that bind looks up
 * once; the fields are final, so the binding keeps the views present when it was made.
 */
public final class ClockItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView deleteText;
  @NonNull
  public final View deleteSwipe;
  @NonNull
  public final TextView offsetText;
  @NonNull
  public final TextView descriptionText;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final View divider;
  @NonNull
  public final ImageView deleteIcon;
  @NonNull
  public final ImageView dragHandle;

  private ClockItemBinding(@NonNull FrameLayout rootView, @NonNull TextView deleteText, @NonNull View deleteSwipe, @NonNull TextView offsetText, @NonNull TextView descriptionText, @NonNull TextView timeText, @NonNull View divider, @NonNull ImageView deleteIcon, @NonNull ImageView dragHandle) {
    this.rootView = rootView;
    this.deleteText = deleteText;
    this.deleteSwipe = deleteSwipe;
    this.offsetText = offsetText;
    this.descriptionText = descriptionText;
    this.timeText = timeText;
    this.divider = divider;
    this.deleteIcon = deleteIcon;
    this.dragHandle = dragHandle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, inflate applies none of the root's layout_ attributes,
    // so the caller sizes the view when it adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item's root rather than the parent, which bind
    // casts; attaching is a separate addView.
    View root = inflater.inflate(com.android.launcher3.R.layout.clock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockItemBinding bind(@NonNull View rootView) {
    // Every lookup is View.findViewById on the root, which also matches the root and searches the
    // whole tree. Each result is cast to its field's type, so an id on a view of another class
    // throws ClassCastException. The arguments follow the constructor's parameter order.
    return new ClockItemBinding((FrameLayout) rootView, (TextView) rootView.findViewById(com.android.launcher3.R.id.deleteText), (View) rootView.findViewById(com.android.launcher3.R.id.deleteSwipe), (TextView) rootView.findViewById(com.android.launcher3.R.id.offsetText), (TextView) rootView.findViewById(com.android.launcher3.R.id.descriptionText), (TextView) rootView.findViewById(com.android.launcher3.R.id.timeText), (View) rootView.findViewById(com.android.launcher3.R.id.divider), (ImageView) rootView.findViewById(com.android.launcher3.R.id.deleteIcon), (ImageView) rootView.findViewById(com.android.launcher3.R.id.dragHandle));
  }
}
