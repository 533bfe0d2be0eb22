// View binding of res/layout/recent_timer.xml, as the view-binding generator writes it: one field per
// view with an id that the code binds.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps one recent_timer tree: a LinearLayout root with four TextViews. The two named btnDelete
 * and btnStart are also bound as TextView, so only TextView methods are reachable on them without
 * a cast.
 */
public final class RecentTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDelete;
  @NonNull
  public final TextView btnStart;
  @NonNull
  public final TextView tvTime;
  @NonNull
  public final TextView tvLabel;

  private RecentTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete, @NonNull TextView btnStart, @NonNull TextView tvTime, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnStart = btnStart;
    this.tvTime = tvTime;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new LinearLayout and not the parent, which
    // bind could not wrap. Attaching is then done by hand, and that requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(com.android.launcher3.R.layout.recent_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentTimerBinding bind(@NonNull View rootView) {
    // The four ids are searched under rootView and cast to TextView; a view of another class under
    // one of these ids throws ClassCastException.
    return new RecentTimerBinding((LinearLayout) rootView, (TextView) rootView.findViewById(com.android.launcher3.R.id.btnDelete), (TextView) rootView.findViewById(com.android.launcher3.R.id.btnStart), (TextView) rootView.findViewById(com.android.launcher3.R.id.tvTime), (TextView) rootView.findViewById(com.android.launcher3.R.id.tvLabel));
  }
}
