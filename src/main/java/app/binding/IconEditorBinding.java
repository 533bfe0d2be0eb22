/*
 * Binds the iconEditor layout: preview images, an apply button, rotate, flip, delete and duplicate
 * icons, a canvas frame, an IconEditView, a name input, a bottom frame, a header title and an
 * included panel bound through ItemHeaderBinding. inflate creates the tree from
 * LayoutIds.iconEditor and passes its root to bind. bind resolves thirteen children in the
 * declared order and returns a binding with all of them set, or throws a NullPointerException
 * naming the first id that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.themes.icon_studio.view.icon_edit.IconEditView;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class IconEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconPreview;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final ImageView colorPreview;

  @NonNull
  public final ImageView rotateIcon;

  @NonNull
  public final ImageView flipIcon;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView duplicateIcon;

  @NonNull
  public final FrameLayout canvasFrame;

  /**
   * Must be an IconEditView instance; a plain View under the iconEditView id fails the cast in
   * bind.
   */
  @NonNull
  public final IconEditView iconEditView;

  @NonNull
  public final EditText nameInput;

  /**
   * Bound from frameContainer, the id ContentPanelBinding uses for footerFrame and
   * DetailPanelBinding for contentFrame.
   */
  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final TextView headerTitle;

  /**
   * Nested binding built by ItemHeaderBinding.bind from the view found under panelContainer, not a
   * view itself.
   */
  @NonNull
  public final ItemHeaderBinding innerPanel;

  private IconEditorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconPreview,
      @NonNull Button applyButton, @NonNull ImageView colorPreview, @NonNull ImageView rotateIcon,
      @NonNull ImageView flipIcon, @NonNull ImageView deleteIcon, @NonNull ImageView duplicateIcon,
      @NonNull FrameLayout canvasFrame, @NonNull IconEditView iconEditView,
      @NonNull EditText nameInput, @NonNull FrameLayout bottomFrame,
      @NonNull TextView headerTitle, @NonNull ItemHeaderBinding innerPanel) {
    this.rootView = rootView;
    this.iconPreview = iconPreview;
    this.applyButton = applyButton;
    this.colorPreview = colorPreview;
    this.rotateIcon = rotateIcon;
    this.flipIcon = flipIcon;
    this.deleteIcon = deleteIcon;
    this.duplicateIcon = duplicateIcon;
    this.canvasFrame = canvasFrame;
    this.iconEditView = iconEditView;
    this.nameInput = nameInput;
    this.bottomFrame = bottomFrame;
    this.headerTitle = headerTitle;
    this.innerPanel = innerPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is created without parent layout params; attachToParent true then
   * needs a non-null parent, since parent.addView runs unchecked.
   */
  @NonNull
  public static IconEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the iconEditor root rather than parent, which is
    // what bind must receive.
    View root = inflater.inflate(LayoutIds.iconEditor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconEditorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The block runs lookups top to bottom, so with several ids missing only the earliest in this
    // order is reported; reordering the steps changes which name the message carries.
    missingId: {
      id = IdRes.iconPreview;
      ImageView iconPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconPreview == null) {
        break missingId;
      }

      id = IdRes.applyButton;
      Button applyButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = IdRes.colorPreview;
      ImageView colorPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (colorPreview == null) {
        break missingId;
      }

      id = IdRes.rotateIcon;
      ImageView rotateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rotateIcon == null) {
        break missingId;
      }

      id = IdRes.flipIcon;
      ImageView flipIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flipIcon == null) {
        break missingId;
      }

      id = IdRes.deleteIcon;
      ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = IdRes.duplicateIcon;
      ImageView duplicateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (duplicateIcon == null) {
        break missingId;
      }

      id = IdRes.canvasFrame;
      FrameLayout canvasFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (canvasFrame == null) {
        break missingId;
      }

      // The cast to IconEditView happens right after the lookup, so a wrong view type throws
      // ClassCastException here instead of the NullPointerException used for absence.
      id = IdRes.iconEditView;
      IconEditView iconEditView = (IconEditView) ViewBindings.findChildViewById(rootView, id);
      if (iconEditView == null) {
        break missingId;
      }

      id = IdRes.nameInput;
      // nameInput must be an EditText; a plain TextView under that id would fail the cast.
      EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = IdRes.frameContainer;
      FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = IdRes.headerTitle;
      TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // Only the included panel's root is looked up here. Its children are bound by
      // ItemHeaderBinding.bind, and any exception it throws passes through without using id.
      id = IdRes.panelContainer;
      View innerPanelView = ViewBindings.findChildViewById(rootView, id);
      if (innerPanelView == null) {
        break missingId;
      }
      ItemHeaderBinding innerPanel = ItemHeaderBinding.bind(innerPanelView);

      // rootView is cast only here, after every child was found, so a root that is not a
      // ConstraintLayout still fails only once all lookups passed.
      return new IconEditorBinding((ConstraintLayout) rootView, iconPreview, applyButton,
          colorPreview, rotateIcon, flipIcon, deleteIcon, duplicateIcon, canvasFrame, iconEditView,
          nameInput, bottomFrame, headerTitle, innerPanel);
    }
    // The id of the first absent child is converted to its resource name: for example, when
    // nameInput is missing after nine successful lookups, the message names nameInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
