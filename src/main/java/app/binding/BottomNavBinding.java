/*
 * Gives typed access to the views of the bottom_nav layout, so callers read fields instead of
 * repeating id lookups. inflate builds the tree from the layout and passes its root to bind, which
 * can also wrap a tree inflated elsewhere. bind resolves the seven children in a fixed order and
 * constructs the binding only after all of them are found, so every public field of a returned
 * instance is non-null. The first child not found stops binding with a NullPointerException that
 * names its resource id.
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
import com.qualalin.common.view.BottomNavView;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class BottomNavBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameTop;

    @NonNull
    public final BottomNavView bottomNav;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final FrameLayout frameBottom;

    private BottomNavBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameTop,
        @NonNull BottomNavView bottomNav, @NonNull ImageView imageOne,
        @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
        @NonNull TextViewCustomFont titleText, @NonNull FrameLayout frameBottom) {
        this.rootView = rootView;
        this.frameTop = frameTop;
        this.bottomNav = bottomNav;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.titleText = titleText;
        this.frameBottom = frameBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomNavBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // id holds the id of the lookup in progress, so the error below names exactly the child
        // that was absent. For example, if frame_top resolves but bottom_nav does not, the message
        // ends with bottom_nav's resource name.
        missingId: {
            id = IdRes.frame_top;
            FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
            if (frameTop == null) {
                break missingId;
            }

            id = IdRes.bottom_nav;
            BottomNavView bottomNav = ViewBindings.findChildViewById(rootView, id);
            if (bottomNav == null) {
                break missingId;
            }

            id = IdRes.image_one;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = IdRes.image_two;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = IdRes.image_three;
            ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = IdRes.header_title;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.frame_bottom;
            FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
            if (frameBottom == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a root that is not a
            // ConstraintLayout fails here with a ClassCastException rather than with the
            // missing-view error.
            return new BottomNavBinding((ConstraintLayout) rootView, frameTop, bottomNav, imageOne,
                imageTwo, imageThree, titleText, frameBottom);
        }
        // getResourceName returns the full package:type/entry form of the id and throws
        // Resources.NotFoundException for an id with no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BottomNavBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own root rather than parent,
        // while a non-null parent still supplies its layout params. Attaching is then done by hand
        // below.
        View root = inflater.inflate(LayoutIds.bottom_nav, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
