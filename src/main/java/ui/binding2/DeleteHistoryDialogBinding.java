/*
 * Binds a layout whose root is a DeleteHistoryFloatingDialog, collecting its text views, inner
 * ConstraintLayout and GlassBlurWallpaperView by id. inflate creates the tree and passes the root
 * to bind. bind finds the six children in a fixed order, then casts the root and builds the
 * binding. The first child not found ends bind with a NullPointerException carrying its resource
 * name, so a returned binding holds every child.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.launcher3.dialog.DeleteHistoryFloatingDialog;
import com.android.launcher3.settings.custom.TextViewCustomFont;
import com.android.launcher3.views.GlassBlurWallpaperView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a layout whose root is the DeleteHistoryFloatingDialog view itself, so getRoot() returns the
 * dialog.
 */
public final class DeleteHistoryDialogBinding implements ViewBinding {
    private final DeleteHistoryFloatingDialog root;

    public final TextViewCustomFont font;

    public final ConstraintLayout layout;

    public final TextViewCustomFont negativeButton;

    public final TextViewCustomFont positiveButton;

    public final TextViewCustomFont title;

    public final GlassBlurWallpaperView blurView;

    private DeleteHistoryDialogBinding(DeleteHistoryFloatingDialog root, TextViewCustomFont font,
            ConstraintLayout layout, TextViewCustomFont negativeButton, TextViewCustomFont positiveButton,
            TextViewCustomFont title, GlassBlurWallpaperView blurView) {
        this.root = root;
        this.font = font;
        this.layout = layout;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.title = title;
        this.blurView = blurView;
    }

    @Override
    public DeleteHistoryFloatingDialog getRoot() {
        return root;
    }

    public static DeleteHistoryDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false, so the addView call below is the only attach; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(2131624109, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DeleteHistoryDialogBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = 2131427896;
            TextViewCustomFont font = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131427896);
            if (font == null) {
                break missingId;
            }

            id = 2131427906;
            // The ids for font, layout, title and blurView are the same ints that
            // PermissionDialogBinding looks up.
            ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131427906);
            if (layout == null) {
                break missingId;
            }

            id = 2131429118;
            // negativeButton and positiveButton use ids one apart, and both are cast to the same
            // class. Swapping them here would bind each field to the other button with no error.
            TextViewCustomFont negativeButton = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131429118);
            if (negativeButton == null) {
                break missingId;
            }

            id = 2131429119;
            TextViewCustomFont positiveButton = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131429119);
            if (positiveButton == null) {
                break missingId;
            }

            id = 2131429126;
            TextViewCustomFont title = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131429126);
            if (title == null) {
                break missingId;
            }

            id = 2131429241;
            GlassBlurWallpaperView blurView = (GlassBlurWallpaperView) ViewBindings.findChildViewById(rootView, 2131429241);
            if (blurView == null) {
                break missingId;
            }

            // Casting rootView to DeleteHistoryFloatingDialog comes last, so a root of another
            // class throws ClassCastException only after all six children were found.
            return new DeleteHistoryDialogBinding((DeleteHistoryFloatingDialog) rootView, font,
                    layout, negativeButton, positiveButton, title, blurView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the resource name of whichever of the six
        // ids was being searched when the block was left.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
