// View binding of res/layout/centered.xml, as the view-binding generator writes it: one field per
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

public final class CenteredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout's only bound child; the binding has no other view field.
   */
  @NonNull
  public final TextView text;

  /**
   * Private, so the only ways to get a binding are inflate and bind.
   */
  private CenteredBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenteredBinding inflate(@NonNull LayoutInflater inflater) {
    // Unattached and without a parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenteredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so bind always receives the LinearLayout root
    // rather than parent.
    View root = inflater.inflate(com.android.launcher3.R.layout.centered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenteredBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws a ClassCastException.
    return new CenteredBinding((LinearLayout) rootView, (TextView) rootView.findViewById(com.android.launcher3.R.id.text));
  }
}
