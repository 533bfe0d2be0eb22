// View binding of res/layout/active_timer.xml, as the view-binding generator writes it: one field per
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
import com.qualalin.common.view.ValueProgressView;

public final class ActiveTimerBinding implements ViewBinding {
  /**
   * The inflated root; code outside reaches it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDelete;
  @NonNull
  public final ValueProgressView btnPlayPause;
  @NonNull
  public final TextView tvTime;
  @NonNull
  public final TextView tvLabel;

  /**
   * Arguments are positional: bind must pass delete button, play/pause, time and label in this
   * order, since swapping the TextViews would still compile.
   */
  private ActiveTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete, @NonNull ValueProgressView btnPlayPause, @NonNull TextView tvTime, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnPlayPause = btnPlayPause;
    this.tvTime = tvTime;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand below, because inflating with attach set to true
    // would hand parent, not this layout's root, to bind.
    View root = inflater.inflate(com.android.launcher3.R.layout.active_timer, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveTimerBinding bind(@NonNull View rootView) {
    // rootView must come from active_timer; a root that is not a LinearLayout throws a
    // ClassCastException.
    return new ActiveTimerBinding((LinearLayout) rootView, (TextView) rootView.findViewById(com.android.launcher3.R.id.btnDelete), (ValueProgressView) rootView.findViewById(com.android.launcher3.R.id.btnPlayPause), (TextView) rootView.findViewById(com.android.launcher3.R.id.tvTime), (TextView) rootView.findViewById(com.android.launcher3.R.id.tvLabel));
  }
}
