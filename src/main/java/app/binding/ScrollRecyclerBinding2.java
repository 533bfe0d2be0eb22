/*
 * Gives typed access to the category_detail layout. It has back, action and close images, a scroll
 * view, a bottom frame, a RecyclerView and header text, plus two included layouts exposed as
 * nested bindings. Either inflate overload builds the tree and passes its root to bind. bind
 * resolves the children in a fixed order, wraps the included roots with ItemTitleBinding.bind and
 * IconGridBinding.bind, and throws at the first missing ID. The root is cast to ConstraintLayout
 * only after all lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class ScrollRecyclerBinding2 implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    /**
     * Fields are declared with actionImage first, but the constructor takes backImage first.
     * Constructor calls must follow the parameter list, not this field order.
     */
    @NonNull public final ImageView actionImage;

    @NonNull public final ImageView closeImage;

    @NonNull public final ImageView backImage;

    @NonNull public final ScrollView scrollView;

    @NonNull public final FrameLayout bottomFrame;

    @NonNull public final ItemTitleBinding itemTitle;

    @NonNull public final IconGridBinding iconGrid;

    @NonNull public final RecyclerView recyclerView;

    @NonNull public final TextViewCustomFont headerText;

    /**
     * The three ImageView parameters share a type, so swapping backImage, actionImage and
     * closeImage would still compile but would bind the wrong views. bind passes them in lookup
     * order: back, action, close.
     */
    private ScrollRecyclerBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
                                   @NonNull ImageView actionImage, @NonNull ImageView closeImage,
                                   @NonNull ScrollView scrollView, @NonNull FrameLayout bottomFrame,
                                   @NonNull ItemTitleBinding itemTitle, @NonNull IconGridBinding iconGrid,
                                   @NonNull RecyclerView recyclerView, @NonNull TextViewCustomFont headerText) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.actionImage = actionImage;
        this.closeImage = closeImage;
        this.scrollView = scrollView;
        this.bottomFrame = bottomFrame;
        this.itemTitle = itemTitle;
        this.iconGrid = iconGrid;
        this.recyclerView = recyclerView;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload for inflating with no parent. With a null parent and attachToParent
     * false, the root gets no layout params from a container and is never added to one.
     */
    @NonNull
    public static ScrollRecyclerBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollRecyclerBinding2 inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so bind receives the category_detail root. When a parent
        // is given, it only supplies layout params unless attachToParent asks for the explicit
        // addView.
        View root = inflater.inflate(LayoutIds.category_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollRecyclerBinding2 bind(@NonNull View rootView) {
        int id;
        // Nine lookups run in order, each storing its ID first. The first null stops the block
        // with id pointing at it. For example, if only recycler_view is missing, the message names
        // recycler_view after the two nested bindings have already been built.
        missingId: {
            id = IdRes.back_image;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = IdRes.action_image;
            ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
            if (actionImage == null) {
                break missingId;
            }

            id = IdRes.close_image;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = IdRes.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = IdRes.bottom_frame;
            FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
            if (bottomFrame == null) {
                break missingId;
            }

            id = IdRes.item_title;
            View itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }
            // Reached only with a non-null view. The nested binding resolves the children of the
            // item_title layout itself, and any exception from it is not caught here.
            ItemTitleBinding binding_itemTitle = ItemTitleBinding.bind(itemTitle);

            id = IdRes.icon_grid;
            View iconGrid = ViewBindings.findChildViewById(rootView, id);
            if (iconGrid == null) {
                break missingId;
            }
            // Like item_title, the icon_grid view becomes the root of its own binding before the
            // remaining lookups run.
            IconGridBinding binding_iconGrid = IconGridBinding.bind(iconGrid);

            id = IdRes.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = IdRes.header_text;
            TextViewCustomFont headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            return new ScrollRecyclerBinding2((ConstraintLayout) rootView, backImage, actionImage, closeImage,
                    scrollView, bottomFrame, binding_itemTitle, binding_iconGrid, recyclerView, headerText);
        }
        // Only IDs checked in this method can reach here; failures inside the nested bind calls do
        // not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
