/*
 * Gives typed access to the views of the blur info layout. inflate creates the layout from
 * LayoutIds.blurInfo and passes the root to bind. bind finds eight child views by id, reuses the
 * root itself as blurLayout, and builds the binding once all the children are present. The first
 * id that cannot be found ends bind with a NullPointerException naming that resource. The fields
 * are final, and rootView and blurLayout refer to the same object.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;
import com.qualalin.common.blur.OneShotBlurConstraintLayout;
import com.qualalin.settings.custom.TextCustomFont;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BlurInfoBinding implements ViewBinding {
  /**
   * Same instance as blurLayout, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  private final OneShotBlurConstraintLayout rootView;

  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardSecond;

  /**
   * Not a child lookup but the root view itself, so changes made through this field and through
   * getRoot affect one view.
   */
  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final TextCustomFont subtitleText;

  @NonNull
  public final TextCustomFont titleText;

  private BlurInfoBinding(@NonNull OneShotBlurConstraintLayout rootView,
      @NonNull CardView cardFirst, @NonNull CardView cardSecond,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull ConstraintLayout infoLayout,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull TextCustomFont subtitleText,
      @NonNull TextCustomFont titleText) {
    this.rootView = rootView;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.blurLayout = blurLayout;
    this.infoLayout = infoLayout;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public OneShotBlurConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    // Inflating with false still lets parent supply layout params.
    View root = inflater.inflate(LayoutIds.blurInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break at the first null lookup. Because each step sets id
    // before searching, id then holds the id that failed.
    missingId: {
      id = ViewIds.infoIconFirst;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, ViewIds.infoIconFirst);
      if (iconFirst == null) {
        break missingId;
      }

      id = ViewIds.infoIconSecond;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, ViewIds.infoIconSecond);
      if (iconSecond == null) {
        break missingId;
      }

      // The root view itself is also exposed as the blur layout
      OneShotBlurConstraintLayout blurLayout = (OneShotBlurConstraintLayout) rootView;

      // The root cast above runs after only two lookups. A root of the wrong type therefore throws
      // ClassCastException before infoLayout and the later views are searched.
      id = ViewIds.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, ViewIds.infoLayout);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.infoSubtitle;
      TextCustomFont subtitleText = ViewBindings.findChildViewById(rootView, ViewIds.infoSubtitle);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.infoImageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, ViewIds.infoImageFirst);
      if (imageFirst == null) {
        break missingId;
      }

      id = ViewIds.infoImageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, ViewIds.infoImageSecond);
      if (imageSecond == null) {
        break missingId;
      }

      id = ViewIds.infoCardFirst;
      CardView cardFirst = ViewBindings.findChildViewById(rootView, ViewIds.infoCardFirst);
      if (cardFirst == null) {
        break missingId;
      }

      id = ViewIds.infoCardSecond;
      CardView cardSecond = ViewBindings.findChildViewById(rootView, ViewIds.infoCardSecond);
      if (cardSecond == null) {
        break missingId;
      }

      id = ViewIds.infoTitle;
      TextCustomFont titleText = ViewBindings.findChildViewById(rootView, ViewIds.infoTitle);
      if (titleText == null) {
        break missingId;
      }

      // blurLayout is passed twice, as rootView and as the blurLayout field, so both fields hold
      // one instance.
      return new BlurInfoBinding(blurLayout, cardFirst, cardSecond,
          blurLayout, infoLayout, iconFirst, iconSecond, imageFirst, imageSecond, subtitleText,
          titleText);
    }
    // The message carries the full resource name of the id left in id. With the two icons and
    // infoLayout found but infoSubtitle absent, it names ViewIds.infoSubtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
