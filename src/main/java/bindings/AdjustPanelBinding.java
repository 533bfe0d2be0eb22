/*
 * Inflates or wraps the adjust panel layout and hands out its seekbar and five option images as
 * fields. Any missing view fails at bind time, so later code can use the fields without null
 * checks. inflate always goes through bind, and bind is the only way to get an instance because
 * the constructor is private.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.android.launcher3.R;
import com.qualalin.common.view.FocalSeekbarView;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.adjust_panel. */
public final class AdjustPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FocalSeekbarView seekbar;

  @NonNull
  public final ImageView optionOne;

  @NonNull
  public final ImageView optionTwo;

  @NonNull
  public final ImageView optionThree;

  @NonNull
  public final ImageView optionFour;

  @NonNull
  public final ImageView optionFive;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private AdjustPanelBinding(@NonNull LinearLayout rootView, @NonNull FocalSeekbarView seekbar, @NonNull ImageView optionOne, @NonNull ImageView optionTwo, @NonNull ImageView optionThree, @NonNull ImageView optionFour, @NonNull ImageView optionFive) {
    this.rootView = rootView;
    this.seekbar = seekbar;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.optionFive = optionFive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdjustPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout's own root and use parent only for its layout
    // params, so bind receives the panel rather than the parent.
    View root = inflater.inflate(R.layout.adjust_panel, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdjustPanelBinding bind(@NonNull View rootView) {
    // Each required view is looked up under rootView. The first missing one aborts with a
    // NullPointerException naming its resource, so a partly filled binding is never returned.
    FocalSeekbarView seekbar = rootView.findViewById(R.id.sb_adjust);
    if (seekbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sb_adjust));
    }
    ImageView optionOne = rootView.findViewById(R.id.option_one);
    if (optionOne == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.option_one));
    }
    ImageView optionTwo = rootView.findViewById(R.id.option_two);
    if (optionTwo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.option_two));
    }
    ImageView optionThree = rootView.findViewById(R.id.option_three);
    if (optionThree == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.option_three));
    }
    ImageView optionFour = rootView.findViewById(R.id.option_four);
    if (optionFour == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.option_four));
    }
    ImageView optionFive = rootView.findViewById(R.id.option_five);
    if (optionFive == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.option_five));
    }
    // The root must itself be a LinearLayout, or this cast throws ClassCastException.
    return new AdjustPanelBinding((LinearLayout) rootView, seekbar, optionOne, optionTwo, optionThree, optionFour, optionFive);
  }
}
