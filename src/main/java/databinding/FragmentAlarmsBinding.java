// View binding of res/layout/fragment_alarms.xml, as the view-binding generator writes it: one field per
// view with an id that the code binds.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes fragment_alarms as a LinearLayout root with a RecyclerView list and a header. The header
 * is held as a nested binding rather than a view, so callers reach its views through header's own
 * fields.
 */
public final class FragmentAlarmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClockHeaderBinding header;
  @NonNull
  public final RecyclerView list;

  private FragmentAlarmsBinding(@NonNull LinearLayout rootView, @NonNull ClockHeaderBinding header, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.android.launcher3.R.layout.fragment_alarms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmsBinding bind(@NonNull View rootView) {
    // The view with id header is passed to ClockHeaderBinding.bind instead of being cast. The list
    // must be a RecyclerView and the root a LinearLayout, or a cast throws ClassCastException.
    return new FragmentAlarmsBinding((LinearLayout) rootView, ClockHeaderBinding.bind(rootView.findViewById(com.android.launcher3.R.id.header)), (RecyclerView) rootView.findViewById(com.android.launcher3.R.id.list));
  }
}
