// View binding of res/layout/activity_clock.xml, as the view-binding generator writes it: one field per
// view with an id that the code binds.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qualalin.common.view.BottomNavView;

public final class ActivityClockBinding implements ViewBinding {
  /**
   * The LinearLayout root; getRoot returns it with that type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;
  @NonNull
  public final BottomNavView bottomNav;

  /**
   * Private, so instances come only from inflate or bind.
   */
  private ActivityClockBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer, @NonNull BottomNavView bottomNav) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bottomNav = bottomNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClockBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added to parent only after
    // inflation, so bind always gets the layout's own root.
    View root = inflater.inflate(com.android.launcher3.R.layout.activity_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClockBinding bind(@NonNull View rootView) {
    // Finds each child by id under rootView and casts it; bind does not inflate, so it can wrap a
    // view inflated from activity_clock by other means.
    return new ActivityClockBinding((LinearLayout) rootView, (FrameLayout) rootView.findViewById(com.android.launcher3.R.id.adContainer), (BottomNavView) rootView.findViewById(com.android.launcher3.R.id.bottomNav));
  }
}
