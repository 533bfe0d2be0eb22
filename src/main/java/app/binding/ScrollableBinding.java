/*
 * Binds the LayoutIds.scrollable layout, rooted in a ConstraintLayout, to a LinearLayout
 * container, a divider View, a HorizontalScrollView and a caption TextView. inflate produces the
 * root and optionally attaches it. bind resolves the four children by ID in order and throws for
 * the first one not found, so every field of a returned binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.IdRes;
import app.res2.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollableBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * scrollContainer and scrollView are looked up independently by ID. Nothing here checks that
     * the container sits inside the scroll view.
     */
    @NonNull
    public final LinearLayout scrollContainer;

    @NonNull
    public final View divider;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final TextView captionText;

    private ScrollableBinding(@NonNull ConstraintLayout rootView,
        @NonNull LinearLayout scrollContainer, @NonNull View divider,
        @NonNull HorizontalScrollView scrollView, @NonNull TextView captionText) {
        this.rootView = rootView;
        this.scrollContainer = scrollContainer;
        this.divider = divider;
        this.scrollView = scrollView;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollableBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.scrollable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollableBinding bind(@NonNull View rootView) {
        // id holds the ID of each lookup in turn and is read only by the throw after the block.
        int id;
        missingId: {
            id = IdRes.scroll_container;
            LinearLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            // IdRes.divider is also used by NestedBinding. Each lookup searches only below its own
            // rootView, so the two do not conflict.
            id = IdRes.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = IdRes.scroll_view;
            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = IdRes.scroll_caption;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // The unchecked cast requires a ConstraintLayout root.
            return new ScrollableBinding((ConstraintLayout) rootView, scrollContainer, divider,
                scrollView, captionText);
        }
        // Example: if scroll_view is missing, the first two lookups pass and id is
        // IdRes.scroll_view at the break. That resource's name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
