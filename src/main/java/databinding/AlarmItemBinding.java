// View binding of res/layout/alarm_item.xml, as the view-binding generator writes it: one field per
// view with an id that the code binds.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qualalin.common.TextViewCustomFont;
import com.qualalin.common.view.IOSSwitchView;

public final class AlarmItemBinding implements ViewBinding {
  /**
   * The FrameLayout root; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * All eight child fields are final and set once in the constructor.
   */
  @NonNull
  public final TextView deleteText;
  /**
   * deleteSwipe and divider are bound as plain View, so only View methods reach them without a
   * cast.
   */
  @NonNull
  public final View deleteSwipe;
  @NonNull
  public final TextViewCustomFont timeText;
  @NonNull
  public final TextViewCustomFont labelText;
  @NonNull
  public final IOSSwitchView alarmSwitch;
  @NonNull
  public final View divider;
  @NonNull
  public final ImageView dragHandle;
  @NonNull
  public final ImageView deleteIcon;

  /**
   * Arguments are positional, and several share a type (two TextViewCustomFont, two View, two
   * ImageView), so bind's order is what pairs each field with its id; a swap compiles but binds
   * the wrong view.
   */
  private AlarmItemBinding(@NonNull FrameLayout rootView, @NonNull TextView deleteText, @NonNull View deleteSwipe, @NonNull TextViewCustomFont timeText, @NonNull TextViewCustomFont labelText, @NonNull IOSSwitchView alarmSwitch, @NonNull View divider, @NonNull ImageView dragHandle, @NonNull ImageView deleteIcon) {
    this.rootView = rootView;
    this.deleteText = deleteText;
    this.deleteSwipe = deleteSwipe;
    this.timeText = timeText;
    this.labelText = labelText;
    this.alarmSwitch = alarmSwitch;
    this.divider = divider;
    this.dragHandle = dragHandle;
    this.deleteIcon = deleteIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the item comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached in every case, so the view handed to bind is the item's root, not
    // parent.
    View root = inflater.inflate(com.android.launcher3.R.layout.alarm_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmItemBinding bind(@NonNull View rootView) {
    // The (View) casts change nothing. The other casts throw a ClassCastException if the view with
    // that id has another type, and rootView must be a FrameLayout.
    return new AlarmItemBinding((FrameLayout) rootView, (TextView) rootView.findViewById(com.android.launcher3.R.id.deleteText), (View) rootView.findViewById(com.android.launcher3.R.id.deleteSwipe), (TextViewCustomFont) rootView.findViewById(com.android.launcher3.R.id.timeText), (TextViewCustomFont) rootView.findViewById(com.android.launcher3.R.id.labelText), (IOSSwitchView) rootView.findViewById(com.android.launcher3.R.id.alarmSwitch), (View) rootView.findViewById(com.android.launcher3.R.id.divider), (ImageView) rootView.findViewById(com.android.launcher3.R.id.dragHandle), (ImageView) rootView.findViewById(com.android.launcher3.R.id.deleteIcon));
  }
}
