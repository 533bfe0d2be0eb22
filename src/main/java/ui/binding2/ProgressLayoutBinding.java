/*
 * Gives typed access to the progress_layout view tree: a ConstraintLayout root with twenty-one
 * bound children, including a progress bar, frames, dividers, icons and text views. Both inflate
 * overloads end in bind, which resolves the children by id in declaration order. One child,
 * R.id.includedBar, is an included layout that bind wraps in its own ConstraintPanelBinding,
 * storing that binding instead of the raw view. bind returns only when every lookup succeeds; the
 * first missing id is reported in a NullPointerException.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.qualalin.common.TextViewCustomFont;

public final class ProgressLayoutBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; getRoot exposes it with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextViewCustomFont titleText;

  /**
   * Holds the nested binding built in bind from the view found under R.id.includedBar, not that
   * view itself.
   */
  @NonNull
  public final ConstraintPanelBinding includedBar;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextViewCustomFont primaryLabel;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final View overlay;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  /**
   * Typed as an ImageView in this layout, unlike the text view of the same name in
   * LottieLayoutBinding.
   */
  @NonNull
  public final ImageView labelView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextViewCustomFont statusText;

  @NonNull
  public final TextViewCustomFont secondaryLabel;

  @NonNull
  public final TextViewCustomFont tertiaryLabel;

  /**
   * Private; the only caller is bind, which passes the nested binding in place of the raw included
   * view.
   */
  private ProgressLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull FrameLayout contentFrame, @NonNull TextViewCustomFont titleText,
      @NonNull ConstraintPanelBinding includedBar, @NonNull ImageView headerIcon,
      @NonNull TextViewCustomFont primaryLabel, @NonNull LinearLayout actionRow,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull ImageView checkIcon,
      @NonNull View overlay, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull ImageView labelView,
      @NonNull ProgressBar progressBar, @NonNull TextViewCustomFont subtitleText,
      @NonNull ImageView statusIcon, @NonNull View footerDivider,
      @NonNull TextViewCustomFont statusText, @NonNull TextViewCustomFont secondaryLabel,
      @NonNull TextViewCustomFont tertiaryLabel) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.includedBar = includedBar;
    this.headerIcon = headerIcon;
    this.primaryLabel = primaryLabel;
    this.actionRow = actionRow;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.checkIcon = checkIcon;
    this.overlay = overlay;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.labelView = labelView;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.statusIcon = statusIcon;
    this.footerDivider = footerDivider;
    this.statusText = statusText;
    this.secondaryLabel = secondaryLabel;
    this.tertiaryLabel = tertiaryLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so this returns the inflated root. Attaching, when asked for, is
    // done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by resource name.
    int id;
    // Any null check breaks to the throw after this block, so the constructor runs only once all
    // twenty-one children are found.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The included layout is fetched first as a plain View, then converted to its binding.
      id = R.id.includedBar;
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested bind executes even when a later view here
      // turns out to be missing. Any exception it throws propagates out of this method unchanged.
      ConstraintPanelBinding binding_includedBar = ConstraintPanelBinding.bind(includedBar);

      id = R.id.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.primaryLabel;
      TextViewCustomFont primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = R.id.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.leftFrame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.rightFrame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.labelView;
      ImageView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextViewCustomFont statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.secondaryLabel;
      TextViewCustomFont secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      // Last lookup; tertiaryLabel is named in an error only when all twenty earlier lookups
      // succeeded.
      id = R.id.tertiaryLabel;
      TextViewCustomFont tertiaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryLabel == null) {
        break missingId;
      }

      // binding_includedBar is passed, not the includedBar view; the cast requires the inflated
      // root to be a ConstraintLayout.
      return new ProgressLayoutBinding((ConstraintLayout) rootView, imageView, contentFrame,
          titleText, binding_includedBar, headerIcon, primaryLabel, actionRow, dividerTop,
          dividerBottom, checkIcon, overlay, leftFrame, rightFrame, labelView, progressBar,
          subtitleText, statusIcon, footerDivider, statusText, secondaryLabel, tertiaryLabel);
    }
    // With progressBar missing, for instance, fourteen lookups succeed first, id holds
    // R.id.progressBar, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
