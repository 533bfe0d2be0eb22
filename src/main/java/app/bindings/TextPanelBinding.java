/*
 * Binds the text_panel layout: inflate creates it and passes the root to bind, which resolves five
 * child views. Each view is checked right after its lookup, and bind throws with that id's
 * resource name when one is absent. The lookups run size value, colour button, colour preview,
 * size seekbar, colour list, so the first missing one in that order is reported.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.android.launcher3.R;
import com.qualalin.common.view.FocalSeekbarView;
import com.qualalin.common.view.ValueProgressView;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.text_panel. */
public final class TextPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValueProgressView sizeValue;

  @NonNull
  public final FrameLayout colorButton;

  @NonNull
  public final View colorPreview;

  @NonNull
  public final FocalSeekbarView sizeSeekbar;

  @NonNull
  public final RecyclerView colorList;

  private TextPanelBinding(@NonNull LinearLayout rootView, @NonNull ValueProgressView sizeValue, @NonNull FrameLayout colorButton, @NonNull View colorPreview, @NonNull FocalSeekbarView sizeSeekbar, @NonNull RecyclerView colorList) {
    this.rootView = rootView;
    this.sizeValue = sizeValue;
    this.colorButton = colorButton;
    this.colorPreview = colorPreview;
    this.sizeSeekbar = sizeSeekbar;
    this.colorList = colorList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the panel's root, which bind casts
    // to LinearLayout; the parent, if given, still shapes its layout params.
    View root = inflater.inflate(R.layout.text_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPanelBinding bind(@NonNull View rootView) {
    // Uses View.findViewById rather than ViewBindings: it also matches the root itself and returns
    // the first match found in the tree, with the result type inferred from the local variable.
    ValueProgressView sizeValue = rootView.findViewById(R.id.size_value);
    if (sizeValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.size_value));
    }
    FrameLayout colorButton = rootView.findViewById(R.id.color_button);
    if (colorButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.color_button));
    }
    // Plain View, so any view class may carry color_preview.
    View colorPreview = rootView.findViewById(R.id.color_preview);
    if (colorPreview == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.color_preview));
    }
    FocalSeekbarView sizeSeekbar = rootView.findViewById(R.id.size_seekbar);
    if (sizeSeekbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.size_seekbar));
    }
    RecyclerView colorList = rootView.findViewById(R.id.color_list);
    if (colorList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.color_list));
    }
    // Reached only with all five views found; the cast throws if the panel root is not a
    // LinearLayout.
    return new TextPanelBinding((LinearLayout) rootView, sizeValue, colorButton, colorPreview, sizeSeekbar, colorList);
  }
}
