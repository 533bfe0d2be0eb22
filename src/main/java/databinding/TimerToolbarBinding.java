// View binding of res/layout/timer_toolbar.xml, as the view-binding generator writes it: one field per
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

/**
 * Binds timer_toolbar: an ImageView addButton and two TextViews, tvTitle and timerClock, under a
 * LinearLayout root. TimerDetailBinding reaches it as its toolbar field.
 */
public final class TimerToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addButton;
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView timerClock;

  private TimerToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView addButton, @NonNull TextView tvTitle, @NonNull TextView timerClock) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.tvTitle = tvTitle;
    this.timerClock = timerClock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the toolbar root rather than the parent. The
    // parent is still used for layout params and, if attachToParent is true, must be non-null for
    // the addView below.
    View root = inflater.inflate(com.android.launcher3.R.layout.timer_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerToolbarBinding bind(@NonNull View rootView) {
    // When reached through TimerDetailBinding, rootView is the included toolbar view, so these
    // three ids are searched only inside it.
    return new TimerToolbarBinding((LinearLayout) rootView, (ImageView) rootView.findViewById(com.android.launcher3.R.id.addButton), (TextView) rootView.findViewById(com.android.launcher3.R.id.tvTitle), (TextView) rootView.findViewById(com.android.launcher3.R.id.timerClock));
  }
}
