/*
 * Gives typed access to the image_text layout, whose ConstraintLayout root holds an icon image and
 * a plain TextView label. inflate inflates the layout and delegates to bind. bind finds icon_image
 * and then label_text. If either is missing, it throws with that ID's resource name. Otherwise it
 * casts the root and stores the two child references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class ImageTextBinding2 implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageView iconImage;

    @NonNull public final TextView labelText;

    private ImageTextBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
                              @NonNull TextView labelText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding2 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so bind always receives the layout's root, even when a parent is
        // given. Attaching happens afterwards only if asked for.
        View root = inflater.inflate(LayoutIds.image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding2 bind(@NonNull View rootView) {
        int id;
        // Setting id before each search means the error path needs no extra bookkeeping. If
        // icon_image is missing, id is still icon_image when the block is left, so the message
        // names it and label_text is never searched.
        missingId: {
            id = IdRes.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = IdRes.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            return new ImageTextBinding2((ConstraintLayout) rootView, iconImage, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
