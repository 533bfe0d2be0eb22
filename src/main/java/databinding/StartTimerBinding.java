// View binding of res/layout/start_timer.xml, as the view-binding generator writes it: one field per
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
import com.qualalin.common.view.wheel.WheelView;

/**
 * Binds start_timer: three WheelViews (wheelHour, wheelMinute, wheelSecond), two TextViews and the
 * layoutOptions include, held as a nested TimerOptionsBinding instead of a plain view.
 */
public final class StartTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding: its tvSound, btnSound and edtLabel are found by TimerOptionsBinding.bind
   * under the layoutOptions view only.
   */
  @NonNull
  public final TimerOptionsBinding layoutOptions;
  @NonNull
  public final TextView btnCancel;
  @NonNull
  public final TextView btnStart;
  @NonNull
  public final WheelView wheelHour;
  @NonNull
  public final WheelView wheelMinute;
  @NonNull
  public final WheelView wheelSecond;

  private StartTimerBinding(@NonNull LinearLayout rootView, @NonNull TimerOptionsBinding layoutOptions, @NonNull TextView btnCancel, @NonNull TextView btnStart, @NonNull WheelView wheelHour, @NonNull WheelView wheelMinute, @NonNull WheelView wheelSecond) {
    this.rootView = rootView;
    this.layoutOptions = layoutOptions;
    this.btnCancel = btnCancel;
    this.btnStart = btnStart;
    this.wheelHour = wheelHour;
    this.wheelMinute = wheelMinute;
    this.wheelSecond = wheelSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the start_timer root itself while the parent still
    // sets its layout params. The addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(com.android.launcher3.R.layout.start_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartTimerBinding bind(@NonNull View rootView) {
    // The layoutOptions view goes to TimerOptionsBinding.bind, which casts it to LinearLayout, so
    // the include's root must be one. The other five ids are cast directly, the wheels to
    // WheelView and the buttons to TextView.
    return new StartTimerBinding((LinearLayout) rootView, TimerOptionsBinding.bind(rootView.findViewById(com.android.launcher3.R.id.layoutOptions)), (TextView) rootView.findViewById(com.android.launcher3.R.id.btnCancel), (TextView) rootView.findViewById(com.android.launcher3.R.id.btnStart), (WheelView) rootView.findViewById(com.android.launcher3.R.id.wheelHour), (WheelView) rootView.findViewById(com.android.launcher3.R.id.wheelMinute), (WheelView) rootView.findViewById(com.android.launcher3.R.id.wheelSecond));
  }
}
