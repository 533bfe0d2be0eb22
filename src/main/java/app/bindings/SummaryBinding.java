/*
 * Inflates the gallery_summary row and binds its single text view in the constructor; find throws
 * with the resource name if the layout lacks gallery_summary_text, and the root must be a
 * FrameLayout.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.launcher3.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding of the photo grid's summary row (gallery_summary): the photo and video counts. */
public final class SummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView summaryText;

  private SummaryBinding(@NonNull View rootView) {
    this.rootView = (FrameLayout) rootView;
    this.summaryText = find(rootView, R.id.gallery_summary_text);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns this row's root rather than the parent;
    // attaching, when asked, is a separate addView.
    View root = inflater.inflate(R.layout.gallery_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new SummaryBinding(root);
  }

  @NonNull
  static <T extends View> T find(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
