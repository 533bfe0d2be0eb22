package app.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.launcher3.R;

import d2.a_2;
import d2.b_2;

/** Binding of a gallery screen's top bar (included as gallery_top_bar): its action button. */
public final class TopBar implements a_2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topAction;

  private TopBar(@NonNull LinearLayout rootView, @NonNull TextView topAction) {
    this.rootView = rootView;
    this.topAction = topAction;
  }

  @Override
  @NonNull
  public LinearLayout b() {
    return rootView;
  }

  @NonNull
  public static TopBar bind(@NonNull View rootView) {
    int id = R.id.gallery_top_action;
    TextView topAction = b_2.a(rootView, id);
    if (topAction == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TopBar((LinearLayout) rootView, topAction);
  }
}
