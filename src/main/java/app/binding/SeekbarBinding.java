/*
 * Gives typed access to the divider, three TextView children and the CustomSeekBar inside a
 * SeekbarLayout. With no inflate method, bind works only on an existing view, which must be a
 * SeekbarLayout for the final cast. The ids are resolved in order, and the first missing one is
 * named in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.IdRes;

import com.qualalin.themes.view.seekbar.CustomSeekBar;
import com.qualalin.themes.view.seekbar.SeekbarLayout;

public final class SeekbarBinding implements ViewBinding {
  @NonNull
  private final SeekbarLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Shares the label_text id with the font list, but here it is typed as a plain TextView.
   */
  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView startText;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final TextView endText;

  private SeekbarBinding(@NonNull SeekbarLayout rootView, @NonNull View divider,
      @NonNull TextView labelText, @NonNull TextView startText, @NonNull CustomSeekBar seekBar,
      @NonNull TextView endText) {
    this.rootView = rootView;
    this.divider = divider;
    this.labelText = labelText;
    this.startText = startText;
    this.seekBar = seekBar;
    this.endText = endText;
  }

  @Override
  @NonNull
  public SeekbarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that a break reports the right missing view.
    int id;
    missingId: {
      id = IdRes.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = IdRes.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = IdRes.start_text;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = IdRes.seek_bar;
      CustomSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = IdRes.end_text;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      // The cast requires the passed view to be a SeekbarLayout, since that is the declared root
      // type.
      return new SeekbarBinding((SeekbarLayout) rootView, divider, labelText, startText, seekBar,
          endText);
    }
    // For example, if divider, label_text and start_text are found but seek_bar is not, id holds
    // IdRes.seek_bar and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
