/*
 * Wraps the contentLoading layout's views in typed final fields so callers can reach them without
 * repeated lookups. inflate builds the layout from LayoutIds.contentLoading and passes the new
 * root to bind. bind checks each required child in a fixed order. It either returns the holder or
 * throws a NullPointerException naming the first id it could not find. The nested iconTextItem
 * view is handed to IconTextItemBinding.bind partway through that chain, so that binding's own
 * checks run between the lookups here.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.settings.common.LoadingView;
import com.qualalin.settings.custom.TextCustomFont;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

public final class ContentLoadingBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts whatever root it receives to ConstraintLayout, so a
     * layout with any other root type fails with a ClassCastException once all lookups have
     * passed.
     */
    private final ConstraintLayout rootView;

    public final FrameLayout container;

    public final ImageView contentImage;

    public final LoadingView loadingView;

    public final RecyclerView itemList;

    public final TextCustomFont contentText;

    /**
     * Holds the binding for the included item, which IconTextItemBinding.bind builds from the view
     * found under ViewIds.iconTextItem. Callers reach the item's inner views through it rather
     * than through a raw View.
     */
    public final IconTextItemBinding iconTextItem;

    public final ConstraintLayout contentLayout;

    private ContentLoadingBinding(
            @NonNull
            ConstraintLayout rootView,
            @NonNull
            FrameLayout container,
            @NonNull
            ImageView contentImage,
            @NonNull
            LoadingView loadingView,
            @NonNull
            RecyclerView itemList,
            @NonNull
            TextCustomFont contentText,
            @NonNull
            IconTextItemBinding iconTextItem,
            @NonNull
            ConstraintLayout contentLayout
    ) {
        this.rootView = rootView;
        this.container = container;
        this.contentImage = contentImage;
        this.loadingView = loadingView;
        this.itemList = itemList;
        this.contentText = contentText;
        this.iconTextItem = iconTextItem;
        this.contentLayout = contentLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentLoadingBinding inflate(
            @NonNull
            LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view. Adding happens just below, and only on request. When
        // attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(LayoutIds.contentLoading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentLoadingBinding bind(
            @NonNull
            View rootView) {
        // id always holds the id of the latest lookup, so when the chain falls through it names
        // the first view that was missing.
        int id;
        id = ViewIds.container;
        // findChildViewById searches the root's descendants. A null here skips every later lookup
        // and drops straight to the throw.
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ViewIds.contentImage;
            ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
            if (contentImage != null) {
                id = ViewIds.loadingView;
                LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
                if (loadingView != null) {
                    id = ViewIds.itemList;
                    RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                    if (itemList != null) {
                        id = ViewIds.contentText;
                        TextCustomFont contentText = ViewBindings.findChildViewById(rootView, id);
                        if (contentText != null) {
                            id = ViewIds.iconTextItem;
                            View iconTextItem = ViewBindings.findChildViewById(rootView, id);
                            if (iconTextItem != null) {
                                // This runs before contentLayout is looked up, so a problem inside
                                // the included item surfaces ahead of a missing contentLayout.
                                IconTextItemBinding iconTextItemBinding = IconTextItemBinding.bind(iconTextItem);
                                id = ViewIds.contentLayout;
                                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                if (contentLayout != null) {
                                    return new ContentLoadingBinding((ConstraintLayout) rootView, container, contentImage, loadingView, itemList, contentText, iconTextItemBinding, contentLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if contentImage is absent, id still equals ViewIds.contentImage here.
        // getResourceName turns it into a package:type/entry name, which is appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
