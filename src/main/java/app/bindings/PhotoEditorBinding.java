/*
 * Exposes the photo editor layout's ConstraintLayout root and its child views (toolbar buttons,
 * two navigation bars, a focal seekbar, a PhotoEditorView, texts and several action icons) as
 * final typed fields. inflate inflates the layout unattached, adds it to parent when asked, and
 * delegates to bind. bind resolves every child in one fixed chain, the first group from LayoutRes
 * and the later group from the launcher3 R class. It calls the private constructor only once all
 * lookups have returned a view. When a lookup comes back null, bind stops and throws a
 * NullPointerException carrying that view's resource name.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;
import com.qualalin.common.view.BottomNavView;
import com.qualalin.common.view.FocalSeekbarView;
import com.qualalin.photos.edit.editor.PhotoEditorView;

/**
 * The final class has a private constructor, so instances come only from inflate or bind.
 */
public final class PhotoEditorBinding implements ViewBinding {
  /**
   * The root is private, and getRoot() is the only accessor for it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView doneButton;

  /**
   * The toolbar ConstraintLayout found by toolbar_layout is a child of the root and a different
   * object from rootView.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final ImageView undoButton;

  /**
   * Looked up by the bottom_nav ID, the same ID that GalleryBinding uses for its bottomNav field.
   */
  @NonNull
  public final BottomNavView mainNav;

  @NonNull
  public final TextViewCustomFont labelOne;

  @NonNull
  public final TextViewCustomFont labelTwo;

  /**
   * Held as a plain View, so callers needing a subtype must cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final BottomNavView subNav;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final LinearLayout toolsContainer;

  @NonNull
  public final FocalSeekbarView focalSeekbar;

  @NonNull
  public final LinearLayout panelContainer;

  @NonNull
  public final HorizontalScrollView toolScroll;

  /**
   * Looked up by the child ID LayoutRes.photo_editor, while inflate uses LayoutIds.photo_editor
   * for the whole layout.
   */
  @NonNull
  public final PhotoEditorView photoEditor;

  @NonNull
  public final TextViewCustomFont caption;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final FrameLayout overlayContainer;

  /**
   * A plain View found by the launcher3 R ID loading_view; it and deferView mark where bind
   * switches from LayoutRes IDs to launcher3 R IDs.
   */
  @NonNull
  public final View loadingView;

  @NonNull
  public final View deferView;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final ImageView resetButton;

  @NonNull
  public final ImageView btnCompare;

  @NonNull
  public final ImageView imageCompare;

  @NonNull
  public final ImageView btnCheckmark;

  @NonNull
  public final ImageView btnExport;

  /**
   * Found by the btn_terminate ID.
   */
  @NonNull
  public final ImageView btnterminate;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final TextView statusValue;

  /**
   * The assignments below run in a different order from the parameters, which has no effect since
   * each final field is set exactly once; adding a view means adding a field, a parameter here, an
   * assignment, and a lookup plus argument in bind, all in matching positions.
   */
  private PhotoEditorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull ImageView backButton, @NonNull ImageView doneButton,
      @NonNull ConstraintLayout toolbarLayout, @NonNull ImageView undoButton,
      @NonNull BottomNavView mainNav, @NonNull TextViewCustomFont labelOne,
      @NonNull TextViewCustomFont labelTwo, @NonNull View divider, @NonNull BottomNavView subNav,
      @NonNull FrameLayout previewContainer, @NonNull LinearLayout toolsContainer,
      @NonNull FocalSeekbarView focalSeekbar, @NonNull LinearLayout panelContainer,
      @NonNull HorizontalScrollView toolScroll, @NonNull PhotoEditorView photoEditor,
      @NonNull TextViewCustomFont caption, @NonNull TextView statusText,
      @NonNull FrameLayout overlayContainer, @NonNull View loadingView, @NonNull View deferView, @NonNull LinearLayout titleContainer, @NonNull ImageView resetButton, @NonNull ImageView btnCompare, @NonNull ImageView imageCompare, @NonNull ImageView btnCheckmark, @NonNull ImageView btnExport, @NonNull ImageView btnterminate, @NonNull ImageView btnExit, @NonNull TextView statusValue) {
    this.loadingView = loadingView;
    this.deferView = deferView;
    this.titleContainer = titleContainer;
    this.resetButton = resetButton;
    this.btnCompare = btnCompare;
    this.imageCompare = imageCompare;
    this.btnCheckmark = btnCheckmark;
    this.btnExport = btnExport;
    this.btnterminate = btnterminate;
    this.btnExit = btnExit;
    this.statusValue = statusValue;
    this.rootView = rootView;
    this.titleView = titleView;
    this.backButton = backButton;
    this.doneButton = doneButton;
    this.toolbarLayout = toolbarLayout;
    this.undoButton = undoButton;
    this.mainNav = mainNav;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.divider = divider;
    this.subNav = subNav;
    this.previewContainer = previewContainer;
    this.toolsContainer = toolsContainer;
    this.focalSeekbar = focalSeekbar;
    this.panelContainer = panelContainer;
    this.toolScroll = toolScroll;
    this.photoEditor = photoEditor;
    this.caption = caption;
    this.statusText = statusText;
    this.overlayContainer = overlayContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time, so parent contributes only layout params; the
    // optional addView below then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.photo_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoEditorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the view that failed;
    // e.g. if title_view, back_button and done_button resolve but toolbar_layout does not, the
    // message names toolbar_layout and no later view is searched.
    missingId: {
      id = LayoutRes.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = LayoutRes.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = LayoutRes.done_button;
      ImageView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = LayoutRes.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = LayoutRes.undo_button;
      ImageView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // Same ID as GalleryBinding's bottom navigation; only views under this rootView are
      // searched, so the two layouts do not interfere.
      id = LayoutRes.bottom_nav;
      BottomNavView mainNav = ViewBindings.findChildViewById(rootView, id);
      if (mainNav == null) {
        break missingId;
      }

      id = LayoutRes.label_one;
      TextViewCustomFont labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = LayoutRes.label_two;
      TextViewCustomFont labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = LayoutRes.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = LayoutRes.sub_nav;
      BottomNavView subNav = ViewBindings.findChildViewById(rootView, id);
      if (subNav == null) {
        break missingId;
      }

      id = LayoutRes.preview_container;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = LayoutRes.tools_container;
      LinearLayout toolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsContainer == null) {
        break missingId;
      }

      id = LayoutRes.focal_seekbar;
      FocalSeekbarView focalSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (focalSeekbar == null) {
        break missingId;
      }

      id = LayoutRes.panel_container;
      LinearLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = LayoutRes.tool_scroll;
      HorizontalScrollView toolScroll = ViewBindings.findChildViewById(rootView, id);
      if (toolScroll == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so the type check happens at this assignment: a
      // view of another class under this ID fails with a ClassCastException rather than a null
      // result.
      id = LayoutRes.photo_editor;
      PhotoEditorView photoEditor = ViewBindings.findChildViewById(rootView, id);
      if (photoEditor == null) {
        break missingId;
      }

      id = LayoutRes.caption;
      TextViewCustomFont caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = LayoutRes.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = LayoutRes.overlay_container;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      // From here on the IDs come from the launcher3 R class rather than LayoutRes; both are
      // resolved under the same rootView, and the failure message below uses whichever ID was
      // stored last.
      id = com.android.launcher3.R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = com.android.launcher3.R.id.defer_view;
      View deferView = ViewBindings.findChildViewById(rootView, id);
      if (deferView == null) {
        break missingId;
      }

      id = com.android.launcher3.R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = com.android.launcher3.R.id.reset_button;
      ImageView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = com.android.launcher3.R.id.btn_compare;
      ImageView btnCompare = ViewBindings.findChildViewById(rootView, id);
      if (btnCompare == null) {
        break missingId;
      }

      id = com.android.launcher3.R.id.image_compare;
      ImageView imageCompare = ViewBindings.findChildViewById(rootView, id);
      if (imageCompare == null) {
        break missingId;
      }

      id = com.android.launcher3.R.id.btn_checkmark;
      ImageView btnCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckmark == null) {
        break missingId;
      }

      id = com.android.launcher3.R.id.btn_export;
      ImageView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      // Found by btn_terminate and stored in the field spelled btnterminate.
      id = com.android.launcher3.R.id.btn_terminate;
      ImageView btnterminate = ViewBindings.findChildViewById(rootView, id);
      if (btnterminate == null) {
        break missingId;
      }

      id = com.android.launcher3.R.id.btn_exit;
      ImageView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = com.android.launcher3.R.id.status_value;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      // This line is reached only after all lookups return non-null.
      return new PhotoEditorBinding((ConstraintLayout) rootView, titleView, backButton, doneButton,
          toolbarLayout, undoButton, mainNav, labelOne, labelTwo, divider, subNav, previewContainer,
          toolsContainer, focalSeekbar, panelContainer, toolScroll, photoEditor, caption,
          statusText, overlayContainer, loadingView, deferView, titleContainer, resetButton, btnCompare, imageCompare, btnCheckmark, btnExport, btnterminate, btnExit, statusValue);
    }
    // getResourceName expands the stored ID into its full package:type/entry name; an ID these
    // resources do not know makes this call throw Resources.NotFoundException instead of producing
    // the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
