/*
 * Gives typed access to the frame_image_text layout, whose ConstraintLayout root holds a frame, an
 * image and custom-font text. inflate creates the tree and passes the root to bind. bind resolves
 * item_frame, item_image and item_text in that order and throws at the first one it cannot find.
 * The constructor is private, so instances come only from bind or from inflate through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class FrameImageTextBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final FrameLayout itemFrame;

    @NonNull public final ImageView itemImage;

    @NonNull public final TextViewCustomFont itemText;

    private FrameImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout itemFrame,
                                  @NonNull ImageView itemImage, @NonNull TextViewCustomFont itemText) {
        this.rootView = rootView;
        this.itemFrame = itemFrame;
        this.itemImage = itemImage;
        this.itemText = itemText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameImageTextBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; adding the root to it is a separate,
        // optional step. This keeps the value given to bind as the inflated root.
        View root = inflater.inflate(LayoutIds.frame_image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameImageTextBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. For example, with item_frame and item_image present
        // but item_text missing, the break leaves id set to item_text, and that name appears in
        // the exception.
        missingId: {
            id = IdRes.item_frame;
            FrameLayout itemFrame = ViewBindings.findChildViewById(rootView, id);
            if (itemFrame == null) {
                break missingId;
            }

            id = IdRes.item_image;
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = IdRes.item_text;
            TextViewCustomFont itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            // The root is cast only once all three children are known to exist, so a missing child
            // is reported before a wrong root type would be.
            return new FrameImageTextBinding((ConstraintLayout) rootView, itemFrame, itemImage, itemText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
