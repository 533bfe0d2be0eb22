/*
 * Binds a layout whose root is a BasePermissionFloatingDialog, gathering seven children: four
 * TextViewCustomFont views, an ImageView, a ConstraintLayout and a GlassBlurWallpaperView. inflate
 * builds the tree and calls bind, and bind checks each child in a fixed order before casting the
 * root and constructing the binding. The first absent child aborts bind with a
 * NullPointerException naming its resource. The child ids match DeleteHistoryDialogBinding's
 * except for the image and the two buttons.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.launcher3.dialog.BasePermissionFloatingDialog;
import com.android.launcher3.settings.custom.TextViewCustomFont;
import com.android.launcher3.views.GlassBlurWallpaperView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a layout whose root is the BasePermissionFloatingDialog view itself, so getRoot() returns the
 * dialog.
 */
public final class PermissionDialogBinding implements ViewBinding {
    private final BasePermissionFloatingDialog root;

    public final TextViewCustomFont font;

    public final ConstraintLayout layout;

    public final ImageView image;

    public final TextViewCustomFont negativeButton;

    public final TextViewCustomFont positiveButton;

    public final TextViewCustomFont title;

    public final GlassBlurWallpaperView blurView;

    private PermissionDialogBinding(BasePermissionFloatingDialog root, TextViewCustomFont font,
            ConstraintLayout layout, ImageView image, TextViewCustomFont negativeButton,
            TextViewCustomFont positiveButton, TextViewCustomFont title, GlassBlurWallpaperView blurView) {
        this.root = root;
        this.font = font;
        this.layout = layout;
        this.image = image;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.title = title;
        this.blurView = blurView;
    }

    @Override
    public BasePermissionFloatingDialog getRoot() {
        return root;
    }

    public static PermissionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation and attachment are separate steps, so attachment follows attachToParent alone;
        // parent must be non-null when it is true.
        View root = inflater.inflate(2131624135, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PermissionDialogBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = 2131427896;
            TextViewCustomFont font = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131427896);
            if (font == null) {
                break missingId;
            }

            id = 2131427906;
            ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131427906);
            if (layout == null) {
                break missingId;
            }

            id = 2131428258;
            // image has no counterpart in DeleteHistoryDialogBinding. It comes between layout and
            // the buttons in lookup order, so if it is missing it is reported before them.
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, 2131428258);
            if (image == null) {
                break missingId;
            }

            id = 2131429120;
            // The two button ids are one apart and both are cast to TextViewCustomFont, so a
            // mix-up between them compiles and runs without error.
            TextViewCustomFont negativeButton = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131429120);
            if (negativeButton == null) {
                break missingId;
            }

            id = 2131429121;
            TextViewCustomFont positiveButton = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, 2131429121);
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

            // BasePermissionFloatingDialog is the cast target, so the root may be that class or
            // any subclass of it.
            return new PermissionDialogBinding((BasePermissionFloatingDialog) rootView, font,
                    layout, image, negativeButton, positiveButton, title, blurView);
        }
        // For example, a missing image yields the fixed prefix followed by image's
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
