// View binding of res/layout/clock_header.xml, as the view-binding generator writes it: one field per
// view with an id that the code binds.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ClockHeaderBinding implements ViewBinding {
  /**
   * Root of clock_header, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;
  /**
   * Child fields are final, fixed to the views found when bind ran.
   */
  @NonNull
  public final TextView editButton;
  @NonNull
  public final ImageView addButton;
  @NonNull
  public final TextView clearButton;

  /**
   * title, editButton and clearButton are all TextView, so bind's argument order alone pairs them
   * with their ids; addButton, an ImageView, sits between them.
   */
  private ClockHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView editButton, @NonNull ImageView addButton, @NonNull TextView clearButton) {
    this.rootView = rootView;
    this.title = title;
    this.editButton = editButton;
    this.addButton = addButton;
    this.clearButton = clearButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): unattached, with the root's layout_ attributes not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; attaching afterwards keeps the returned view the header's
    // root for bind.
    View root = inflater.inflate(com.android.launcher3.R.layout.clock_header, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockHeaderBinding bind(@NonNull View rootView) {
    // Looks up each id among rootView's descendants; rootView must be a LinearLayout or the cast
    // throws a ClassCastException.
    return new ClockHeaderBinding((LinearLayout) rootView, (TextView) rootView.findViewById(com.android.launcher3.R.id.title), (TextView) rootView.findViewById(com.android.launcher3.R.id.editButton), (ImageView) rootView.findViewById(com.android.launcher3.R.id.addButton), (TextView) rootView.findViewById(com.android.launcher3.R.id.clearButton));
  }
}
