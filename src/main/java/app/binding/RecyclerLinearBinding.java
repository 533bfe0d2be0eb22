/*
 * Gives typed access to the recycler_linear layout: a top LinearLayout, a RecyclerView inside a
 * frame, and empty-state text. It also covers two included layouts, which are exposed as their own
 * nested bindings. inflate creates the tree and passes the root to bind. bind finds each child in
 * order, hands the two included roots to ItemTitleBinding.bind and IconGridBinding.bind, and
 * throws at the first missing ID. The root is cast to ConstraintLayout once everything is
 * resolved.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class RecyclerLinearBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final LinearLayout topLayout;

    @NonNull public final RecyclerView itemList;

    @NonNull public final FrameLayout listFrame;

    @NonNull public final TextViewCustomFont emptyText;

    /**
     * Holds a nested binding rather than a view. Callers reach the included layout's children
     * through this object.
     */
    @NonNull public final ItemTitleBinding itemTitle;

    @NonNull public final IconGridBinding iconGrid;

    private RecyclerLinearBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout topLayout,
                                  @NonNull RecyclerView itemList, @NonNull FrameLayout listFrame,
                                  @NonNull TextViewCustomFont emptyText, @NonNull ItemTitleBinding itemTitle,
                                  @NonNull IconGridBinding iconGrid) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.itemList = itemList;
        this.listFrame = listFrame;
        this.emptyText = emptyText;
        this.itemTitle = itemTitle;
        this.iconGrid = iconGrid;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerLinearBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so bind gets the layout's root and the parent only supplies
        // layout params. Attaching is a separate explicit step.
        View root = inflater.inflate(LayoutIds.recycler_linear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerLinearBinding bind(@NonNull View rootView) {
        int id;
        // id follows the lookup in progress across six children. The first null breaks out with id
        // still naming that child.
        missingId: {
            id = IdRes.top_layout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = IdRes.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = IdRes.list_frame;
            FrameLayout listFrame = ViewBindings.findChildViewById(rootView, id);
            if (listFrame == null) {
                break missingId;
            }

            id = IdRes.empty_text;
            TextViewCustomFont emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // item_title is found as a plain View, because it serves as the root that
            // ItemTitleBinding.bind searches. Only its presence is checked here.
            id = IdRes.item_title;
            View itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind never receives null. Any
            // exception it raises is not handled by the missingId block and leaves this method as
            // is.
            ItemTitleBinding binding_itemTitle = ItemTitleBinding.bind(itemTitle);

            id = IdRes.icon_grid;
            View iconGrid = ViewBindings.findChildViewById(rootView, id);
            if (iconGrid == null) {
                break missingId;
            }
            // Same pattern as item_title: the found view becomes the root of an IconGridBinding.
            // The nested binding, not the view, is what gets stored.
            IconGridBinding binding_iconGrid = IconGridBinding.bind(iconGrid);

            return new RecyclerLinearBinding((ConstraintLayout) rootView, topLayout, itemList, listFrame,
                    emptyText, binding_itemTitle, binding_iconGrid);
        }
        // Covers only the six lookups in this method. Problems inside the nested layouts surface
        // from their own bind calls instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
