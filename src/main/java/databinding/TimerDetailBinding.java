// View binding of res/layout/timer_detail.xml, as the view-binding generator writes it: one field per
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

/**
 * Binds timer_detail. Its toolbar and timerSettings includes are held as TimerToolbarBinding and
 * TimerOptionsBinding. Beside them sit a ValueProgressView, three TextViews named as buttons and
 * two label TextViews. A view inside an include is reached in two steps, for example
 * timerSettings.edtLabel.
 */
public final class TimerDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimerToolbarBinding toolbar;
  @NonNull
  public final ValueProgressView timerProgress;
  @NonNull
  public final TimerOptionsBinding timerSettings;
  @NonNull
  public final TextView btnStart;
  @NonNull
  public final TextView btnStop;
  @NonNull
  public final TextView btnReset;

  @NonNull
  public final TextView tvTimerLabel;
  @NonNull
  public final TextView tvEndValue;

  private TimerDetailBinding(@NonNull LinearLayout rootView, @NonNull TimerToolbarBinding toolbar, @NonNull ValueProgressView timerProgress, @NonNull TimerOptionsBinding timerSettings, @NonNull TextView btnStart, @NonNull TextView btnStop, @NonNull TextView btnReset, @NonNull TextView tvTimerLabel, @NonNull TextView tvEndValue) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.timerProgress = timerProgress;
    this.timerSettings = timerSettings;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnReset = btnReset;
    this.tvTimerLabel = tvTimerLabel;
    this.tvEndValue = tvEndValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root its layout params and still
    // returns the timer_detail root. Attaching is done by hand, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(com.android.launcher3.R.layout.timer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerDetailBinding bind(@NonNull View rootView) {
    // The two nested binds start their searches at the included views, so for example edtLabel is
    // found under timerSettings only. Both include roots must be LinearLayouts for those binds'
    // casts. The remaining six ids are cast directly from the whole tree.
    return new TimerDetailBinding((LinearLayout) rootView, TimerToolbarBinding.bind(rootView.findViewById(com.android.launcher3.R.id.toolbar)), (ValueProgressView) rootView.findViewById(com.android.launcher3.R.id.timerProgress), TimerOptionsBinding.bind(rootView.findViewById(com.android.launcher3.R.id.timerSettings)), (TextView) rootView.findViewById(com.android.launcher3.R.id.btnStart), (TextView) rootView.findViewById(com.android.launcher3.R.id.btnStop), (TextView) rootView.findViewById(com.android.launcher3.R.id.btnReset), (TextView) rootView.findViewById(com.android.launcher3.R.id.tvTimerLabel), (TextView) rootView.findViewById(com.android.launcher3.R.id.tvEndValue));
  }
}
