// View binding of res/layout/timer_options.xml, as the view-binding generator writes it: one field per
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
import com.qualalin.common.ExtendedEditText;

/**
 * Binds timer_options: a LinearLayout holding a TextView, a LinearLayout named btnSound and an
 * ExtendedEditText. StartTimerBinding and TimerDetailBinding reuse it by calling bind on their
 * included views.
 */
public final class TimerOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSound;
  /**
   * Typed as LinearLayout, not as a button class, so only LinearLayout methods are reachable
   * through this field.
   */
  @NonNull
  public final LinearLayout btnSound;
  @NonNull
  public final ExtendedEditText edtLabel;

  private TimerOptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSound, @NonNull LinearLayout btnSound, @NonNull ExtendedEditText edtLabel) {
    this.rootView = rootView;
    this.tvSound = tvSound;
    this.btnSound = btnSound;
    this.edtLabel = edtLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's own root, which bind expects.
    // Attaching afterwards with addView needs a non-null parent.
    View root = inflater.inflate(com.android.launcher3.R.layout.timer_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerOptionsBinding bind(@NonNull View rootView) {
    // Called from inflate and also by the outer bindings with their include view, which must
    // therefore be a LinearLayout holding these three ids.
    return new TimerOptionsBinding((LinearLayout) rootView, (TextView) rootView.findViewById(com.android.launcher3.R.id.tvSound), (LinearLayout) rootView.findViewById(com.android.launcher3.R.id.btnSound), (ExtendedEditText) rootView.findViewById(com.android.launcher3.R.id.edtLabel));
  }
}
