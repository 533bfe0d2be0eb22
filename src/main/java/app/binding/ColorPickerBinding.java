/*
 * Gives typed access to the twelve color swatch views and the picker image inside a
 * ColorPickerLayout. There is no inflate method, so bind must be given a view that already exists,
 * and that view must be a ColorPickerLayout. bind resolves color_1 through color_12 and then
 * picker_image, in that order. It stops at the first absent id and throws a NullPointerException
 * naming it; otherwise each field holds a found view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.IdRes;

import com.qualalin.themes.view.colorpicker.ColorPickerLayout;

public final class ColorPickerBinding implements ViewBinding {
  @NonNull
  private final ColorPickerLayout rootView;

  /**
   * The swatches are typed as plain View, so a view of any class with the matching id satisfies
   * the lookup.
   */
  @NonNull
  public final View color1;

  @NonNull
  public final View color2;

  @NonNull
  public final View color3;

  @NonNull
  public final View color4;

  @NonNull
  public final View color5;

  @NonNull
  public final View color6;

  @NonNull
  public final View color7;

  @NonNull
  public final View color8;

  @NonNull
  public final View color9;

  @NonNull
  public final View color10;

  @NonNull
  public final View color11;

  @NonNull
  public final View color12;

  /**
   * Typed as ImageView, so a view with this id that is not an ImageView fails with a
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final ImageView pickerImage;

  /**
   * Private; bind is the only place that creates instances, and it does so only after all thirteen
   * lookups succeed.
   */
  private ColorPickerBinding(@NonNull ColorPickerLayout rootView, @NonNull View color1,
      @NonNull View color2, @NonNull View color3, @NonNull View color4, @NonNull View color5,
      @NonNull View color6, @NonNull View color7, @NonNull View color8, @NonNull View color9,
      @NonNull View color10, @NonNull View color11, @NonNull View color12,
      @NonNull ImageView pickerImage) {
    this.rootView = rootView;
    this.color1 = color1;
    this.color2 = color2;
    this.color3 = color3;
    this.color4 = color4;
    this.color5 = color5;
    this.color6 = color6;
    this.color7 = color7;
    this.color8 = color8;
    this.color9 = color9;
    this.color10 = color10;
    this.color11 = color11;
    this.color12 = color12;
    this.pickerImage = pickerImage;
  }

  @Override
  @NonNull
  public ColorPickerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the shared throw after the block can name whichever swatch
    // was absent.
    int id;
    // A missing view breaks out of this labeled block, which skips the constructor and falls
    // through to the throw.
    missingId: {
      id = IdRes.color_1;
      View color1 = ViewBindings.findChildViewById(rootView, id);
      if (color1 == null) {
        break missingId;
      }

      id = IdRes.color_2;
      View color2 = ViewBindings.findChildViewById(rootView, id);
      if (color2 == null) {
        break missingId;
      }

      id = IdRes.color_3;
      View color3 = ViewBindings.findChildViewById(rootView, id);
      if (color3 == null) {
        break missingId;
      }

      id = IdRes.color_4;
      View color4 = ViewBindings.findChildViewById(rootView, id);
      if (color4 == null) {
        break missingId;
      }

      id = IdRes.color_5;
      View color5 = ViewBindings.findChildViewById(rootView, id);
      if (color5 == null) {
        break missingId;
      }

      id = IdRes.color_6;
      View color6 = ViewBindings.findChildViewById(rootView, id);
      if (color6 == null) {
        break missingId;
      }

      id = IdRes.color_7;
      View color7 = ViewBindings.findChildViewById(rootView, id);
      if (color7 == null) {
        break missingId;
      }

      id = IdRes.color_8;
      View color8 = ViewBindings.findChildViewById(rootView, id);
      if (color8 == null) {
        break missingId;
      }

      id = IdRes.color_9;
      View color9 = ViewBindings.findChildViewById(rootView, id);
      if (color9 == null) {
        break missingId;
      }

      id = IdRes.color_10;
      View color10 = ViewBindings.findChildViewById(rootView, id);
      if (color10 == null) {
        break missingId;
      }

      id = IdRes.color_11;
      View color11 = ViewBindings.findChildViewById(rootView, id);
      if (color11 == null) {
        break missingId;
      }

      id = IdRes.color_12;
      View color12 = ViewBindings.findChildViewById(rootView, id);
      if (color12 == null) {
        break missingId;
      }

      // The image is checked last, so it is reported only when all twelve swatches were found.
      id = IdRes.picker_image;
      ImageView pickerImage = ViewBindings.findChildViewById(rootView, id);
      if (pickerImage == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ColorPickerLayout; the swatch views above come
      // from its children.
      return new ColorPickerBinding((ColorPickerLayout) rootView, color1, color2, color3, color4,
          color5, color6, color7, color8, color9, color10, color11, color12, pickerImage);
    }
    // For example, if color_1 through color_6 exist but color_7 does not, id is still
    // IdRes.color_7 here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
