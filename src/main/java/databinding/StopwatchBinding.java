// View binding of res/layout/stopwatch.xml, as the view-binding generator writes it: one field per
// view with an id that the code binds.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the stopwatch layout: a TextView for the time, four Buttons and a RecyclerView for laps,
 * all under a LinearLayout root.
 */
public final class StopwatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeText;
  /**
   * Bound as Button here, while RecentTimerBinding, StartTimerBinding and TimerDetailBinding bind
   * the same id as TextView. Each binding searches only its own tree, so the shared id never
   * crosses layouts.
   */
  @NonNull
  public final Button btnStart;
  @NonNull
  public final Button btnStop;
  @NonNull
  public final Button btnReset;
  @NonNull
  public final Button btnLap;
  @NonNull
  public final RecyclerView lapList;

  private StopwatchBinding(@NonNull LinearLayout rootView, @NonNull TextView timeText, @NonNull Button btnStart, @NonNull Button btnStop, @NonNull Button btnReset, @NonNull Button btnLap, @NonNull RecyclerView lapList) {
    this.rootView = rootView;
    this.timeText = timeText;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnReset = btnReset;
    this.btnLap = btnLap;
    this.lapList = lapList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopwatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopwatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the stopwatch root and not the parent. A caller
    // that passes attachToParent true must also pass a parent, since addView is called on it.
    View root = inflater.inflate(com.android.launcher3.R.layout.stopwatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopwatchBinding bind(@NonNull View rootView) {
    // Every id is looked up under rootView and cast; the four buttons must be Button or a
    // subclass, and lapList a RecyclerView, or the cast throws ClassCastException.
    return new StopwatchBinding((LinearLayout) rootView, (TextView) rootView.findViewById(com.android.launcher3.R.id.timeText), (Button) rootView.findViewById(com.android.launcher3.R.id.btnStart), (Button) rootView.findViewById(com.android.launcher3.R.id.btnStop), (Button) rootView.findViewById(com.android.launcher3.R.id.btnReset), (Button) rootView.findViewById(com.android.launcher3.R.id.btnLap), (RecyclerView) rootView.findViewById(com.android.launcher3.R.id.lapList));
  }
}
