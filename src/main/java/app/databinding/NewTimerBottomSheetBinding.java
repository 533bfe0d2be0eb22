// View binding of res/layout/new_timer_bottom_sheet.xml, as the view-binding generator writes it: one field per
// view with an id that the code binds.
package app.databinding;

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

/**
 * Holds the views of one inflated sheet; bind is the only way to make one, since the constructor
 * is private.
 */
public final class NewTimerBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;
  @NonNull
  public final TextView cancelButton;
  @NonNull
  public final TextView saveButton;
  @NonNull
  public final RecyclerView recycler;

  private NewTimerBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull TextView cancelButton, @NonNull TextView saveButton, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.container = container;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTimerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are ignored, so the caller sets layout
    // params when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTimerBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root itself, so the binding's root is always
    // the layout's LinearLayout. Attaching needs a non-null parent.
    View root = inflater.inflate(com.android.launcher3.R.layout.new_timer_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTimerBottomSheetBinding bind(@NonNull View rootView) {
    // Casts the root to LinearLayout and each view found by id to its field's type. The layout's
    // root and these views must be of those classes, or a ClassCastException is thrown here.
    return new NewTimerBottomSheetBinding((LinearLayout) rootView, (FrameLayout) rootView.findViewById(com.android.launcher3.R.id.container), (TextView) rootView.findViewById(com.android.launcher3.R.id.cancelButton), (TextView) rootView.findViewById(com.android.launcher3.R.id.saveButton), (RecyclerView) rootView.findViewById(com.android.launcher3.R.id.recycler));
  }
}
