/*
 * Binds the LayoutIds.image_overlay layout, a ConstraintLayout with one required ImageView, and
 * exposes that view as iconImage.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.IdRes;
import app.res2.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageOverlayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Resolved from IdRes.overlay_image even though the field is named iconImage.
     */
    @NonNull
    public final ImageView iconImage;

    private ImageOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage) {
        this.rootView = rootView;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.image_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root in both attach cases, because the inflater is always
        // told not to attach.
        return bind(root);
    }

    @NonNull
    public static ImageOverlayBinding bind(@NonNull View rootView) {
        // With only one lookup, the labelled block keeps the shared shape. A null result breaks
        // out, and the throw names IdRes.overlay_image.
        int id;
        missingId: {
            id = IdRes.overlay_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout without a check.
            return new ImageOverlayBinding((ConstraintLayout) rootView, iconImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
