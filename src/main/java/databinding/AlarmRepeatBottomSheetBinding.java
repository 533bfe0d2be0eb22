// View binding of res/layout/alarm_repeat_bottom_sheet.xml, as the view-binding generator writes it: one field per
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class AlarmRepeatBottomSheetBinding implements ViewBinding {
  /**
   * Root of alarm_repeat_bottom_sheet, typed LinearLayout and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Child fields are final and set once, so the binding keeps pointing at the views of one
   * inflation.
   */
  @NonNull
  public final TextView closeButton;
  @NonNull
  public final RecyclerView repeatList;
  @NonNull
  public final FrameLayout adContainer;

  /**
   * Each argument has a distinct type, so a wrong order in bind would fail to compile.
   */
  private AlarmRepeatBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton, @NonNull RecyclerView repeatList, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.repeatList = repeatList;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmRepeatBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached binding; with no parent, the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmRepeatBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false; attaching afterwards keeps the returned view the
    // sheet's own root for bind.
    View root = inflater.inflate(com.android.launcher3.R.layout.alarm_repeat_bottom_sheet, parent, false);
    if (attachToParent) {
      // parent must be non-null here; attachToParent true with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmRepeatBottomSheetBinding bind(@NonNull View rootView) {
    // Works on any view inflated from alarm_repeat_bottom_sheet; a root of another type throws a
    // ClassCastException at the LinearLayout cast.
    return new AlarmRepeatBottomSheetBinding((LinearLayout) rootView, (TextView) rootView.findViewById(com.android.launcher3.R.id.closeButton), (RecyclerView) rootView.findViewById(com.android.launcher3.R.id.repeatList), (FrameLayout) rootView.findViewById(com.android.launcher3.R.id.adContainer));
  }
}
