// View binding of res/layout/day_item.xml, as the view-binding generator writes it: one field per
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
 * Wraps one inflated day_item tree and keeps its labelText, checkIcon and divider views in final
 * fields, so callers look each view up once, in bind, instead of on every use. The private
 * constructor leaves bind, called directly or through either inflate, as the only way to get an
 * instance.
 */
public final class DayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelText;
  @NonNull
  public final ImageView checkIcon;
  @NonNull
  public final View divider;

  private DayItemBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText, @NonNull ImageView checkIcon, @NonNull View divider) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.checkIcon = checkIcon;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that it still supplies layout params while
    // inflate returns the new root; with true, inflate would return the parent and bind would wrap
    // the wrong view. Attaching is done by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(com.android.launcher3.R.layout.day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayItemBinding bind(@NonNull View rootView) {
    return new DayItemBinding((LinearLayout) rootView, (TextView) rootView.findViewById(com.android.launcher3.R.id.labelText), (ImageView) rootView.findViewById(com.android.launcher3.R.id.checkIcon), (View) rootView.findViewById(com.android.launcher3.R.id.divider));
  }
}
