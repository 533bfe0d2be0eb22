// View binding of res/layout/activity_strong_alert.xml, as the view-binding generator writes it: one field per
// view with an id that the code binds.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityStrongAlertBinding implements ViewBinding {
  /**
   * Root of activity_strong_alert, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field is final and set once by the constructor, so a binding always refers to the views
   * of one inflation.
   */
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView dateText;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView primaryButton;
  @NonNull
  public final TextView secondaryButton;
  @NonNull
  public final FrameLayout adContainer;

  /**
   * Five TextViews come in a row, so argument order alone ties each field to its id; bind passes
   * them as time, date, title, primary, secondary.
   */
  private ActivityStrongAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView timeText, @NonNull TextView dateText, @NonNull TextView titleText, @NonNull TextView primaryButton, @NonNull TextView secondaryButton, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.timeText = timeText;
    this.dateText = dateText;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStrongAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): unattached, with the root's layout_ attributes
    // ignored because there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrongAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false here regardless of attachToParent: inflating with attach set to true would return
    // parent, and bind must receive the layout root.
    View root = inflater.inflate(com.android.launcher3.R.layout.activity_strong_alert, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrongAlertBinding bind(@NonNull View rootView) {
    // Lookups search rootView's descendants; a rootView not inflated from activity_strong_alert
    // fails the LinearLayout cast with a ClassCastException.
    return new ActivityStrongAlertBinding((LinearLayout) rootView, (TextView) rootView.findViewById(com.android.launcher3.R.id.timeText), (TextView) rootView.findViewById(com.android.launcher3.R.id.dateText), (TextView) rootView.findViewById(com.android.launcher3.R.id.titleText), (TextView) rootView.findViewById(com.android.launcher3.R.id.primaryButton), (TextView) rootView.findViewById(com.android.launcher3.R.id.secondaryButton), (FrameLayout) rootView.findViewById(com.android.launcher3.R.id.adContainer));
  }
}
