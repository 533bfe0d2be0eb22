/*
 * Binds an existing view tree, rooted in a ConstraintLayout, to four ImageView children. Only bind
 * is offered, so the caller must inflate or obtain the root itself. bind checks the icons in order
 * from one to four and throws for the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.IdRes;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconGridBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconFour;

    private IconGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconOne,
        @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour) {
        this.rootView = rootView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconGridBinding bind(@NonNull View rootView) {
        // Tracks the last attempted ID so the message after the labelled block names the icon that
        // was not found.
        int id;
        missingId: {
            id = IdRes.icon_one;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = IdRes.icon_two;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = IdRes.icon_three;
            ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = IdRes.icon_four;
            ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            // Only reached with all four icons found. The root must be a ConstraintLayout, or the
            // unchecked cast throws ClassCastException.
            return new IconGridBinding((ConstraintLayout) rootView, iconOne, iconTwo, iconThree, iconFour);
        }
        // getResourceName turns the numeric ID into its resource name for a readable message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
